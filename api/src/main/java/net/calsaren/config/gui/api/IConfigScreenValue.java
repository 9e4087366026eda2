package net.calsaren.config.gui.api;

import java.util.List;
import java.util.function.Consumer;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.api.value.IConfigValue;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;

/**
 * A value as the config screen shows and edits it.
 */
public interface IConfigScreenValue<T> {
    /**
     * Screen values that stand for the same setting share one key, compared by reference.
     */
    Object getIdentityKey();

    String getName();

    String getLocalizationKey();

    default String getDescriptionLocalizationKey() {
        return getLocalizationKey() + ".description";
    }

    T getValue();

    T getDefaultValue();

    /**
     * @throws RuntimeException when the value refuses the new value.
     */
    void setValue(T newValue);

    IConfigValueEditorMetadata<T> getEditorMetadata();

    ConfigValueApplyMode getApplyMode();

    ConfigValueRestartRequirement getRestartRequirement();

    boolean isEditable();

    List<? extends IConfigEditorCategory> getCategories();

    /**
     * The listener hears every new value until the returned Runnable removes it.
     */
    Runnable addListener(Consumer<T> listener);

    static <T> IConfigScreenValue<T> configValue(IConfigValue<T> value, IConfigValueEditorMetadata<T> metadata) {
        return configValue(value, metadata, ConfigValueApplyMode.PENDING);
    }

    static <T> IConfigScreenValue<T> configValue(IConfigValue<T> value, IConfigValueEditorMetadata<T> metadata,
            ConfigValueApplyMode applyMode) {
        return configValue(value, metadata, applyMode, value.getEditorInfo().getRestartRequirement());
    }

    static <T> IConfigScreenValue<T> configValue(IConfigValue<T> value, IConfigValueEditorMetadata<T> metadata,
            ConfigValueApplyMode applyMode, ConfigValueRestartRequirement restartRequirement) {
        return new ConfigValueScreenValue<>(value, metadata, applyMode, restartRequirement);
    }
}
