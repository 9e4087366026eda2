/*
 * Adapts an IConfigValue to the screen-facing IConfigScreenValue. Names, values, edit mode and
 * categories are read through getEditorInfo on each call rather than cached. Only the metadata,
 * apply mode and restart requirement are fixed at construction by IConfigScreenValue.configValue.
 * Writes go through setPendingValue, so the value's own checks and listeners apply.
 */
package net.calsaren.config.gui.api;

import java.util.List;
import java.util.function.Consumer;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.api.value.IConfigValue;
import net.calsaren.config.api.value.editor.ConfigValueEditMode;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;
import net.calsaren.config.api.value.editor.IConfigValueEditorInfo;

/**
 * Shows a config value's pending value on screen; the config value itself is the identity key.
 */
final class ConfigValueScreenValue<T> implements IConfigScreenValue<T> {
    private final IConfigValue<T> value;
    private final IConfigValueEditorMetadata<T> metadata;
    private final ConfigValueApplyMode applyMode;
    /**
     * Kept apart from the value's own requirement so a caller can override it; the shorter
     * configValue overloads pass the value's own.
     */
    private final ConfigValueRestartRequirement restartRequirement;

    ConfigValueScreenValue(IConfigValue<T> value, IConfigValueEditorMetadata<T> metadata,
            ConfigValueApplyMode applyMode, ConfigValueRestartRequirement restartRequirement) {
        this.value = value;
        this.metadata = metadata;
        this.applyMode = applyMode;
        this.restartRequirement = restartRequirement;
    }

    private IConfigValueEditorInfo<T> info() {
        return this.value.getEditorInfo();
    }

    @Override
    public Object getIdentityKey() {
        // The wrapped config value, not this wrapper, so wrappers made separately for one setting
        // share a key.
        return this.value;
    }

    @Override
    public String getName() {
        return info().getName();
    }

    @Override
    public String getLocalizationKey() {
        return info().getLocalizationKey();
    }

    @Override
    public String getDescriptionLocalizationKey() {
        return info().getDescriptionLocalizationKey();
    }

    @Override
    public T getValue() {
        return info().getPendingValue();
    }

    @Override
    public T getDefaultValue() {
        return info().getDefaultValue();
    }

    @Override
    public void setValue(T newValue) {
        this.value.setPendingValue(newValue);
    }

    @Override
    public IConfigValueEditorMetadata<T> getEditorMetadata() {
        return this.metadata;
    }

    @Override
    public ConfigValueApplyMode getApplyMode() {
        return this.applyMode;
    }

    @Override
    public ConfigValueRestartRequirement getRestartRequirement() {
        return this.restartRequirement;
    }

    @Override
    public boolean isEditable() {
        // Read on every call, so a later editMode(READ_ONLY) on the value shows here at once.
        return info().getEditMode() == ConfigValueEditMode.EDITABLE;
    }

    @Override
    public List<? extends IConfigEditorCategory> getCategories() {
        return info().getEditorCategories();
    }

    @Override
    public Runnable addListener(Consumer<T> listener) {
        // Wraps the Consumer as a change listener, so it hears only real changes; the Runnable
        // from the value removes it.
        return info().addPendingListener(listener::accept);
    }
}
