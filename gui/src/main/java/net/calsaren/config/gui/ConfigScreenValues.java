/*
 * Static factories that turn config values into screen values. The three config value overloads
 * pass the value together with metadata from the shared metadata factory, and optionally an apply
 * mode and a restart requirement. The key mapping overload wraps the adapter from
 * KeyMappingAdapters in KeyMappingScreenValue and uses no metadata factory.
 */
package net.calsaren.config.gui;

import net.calsaren.config.api.value.IConfigValue;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.internal.ConfigValueEditorMetadataFactory;
import net.calsaren.config.gui.keybindings.KeyMappingAdapters;
import net.minecraft.client.KeyMapping;

/** Creates screen values with the GUI editor metadata factory. */
public final class ConfigScreenValues {

    private ConfigScreenValues() {}

    public static <T> IConfigScreenValue<T> create(IConfigValue<T> value) {
        return IConfigScreenValue.configValue(value, createMetadata(value));
    }

    public static <T> IConfigScreenValue<T> create(IConfigValue<T> value, ConfigValueApplyMode applyMode) {
        return IConfigScreenValue.configValue(value, createMetadata(value), applyMode);
    }

    public static <T> IConfigScreenValue<T> create(IConfigValue<T> value, ConfigValueApplyMode applyMode,
            ConfigValueRestartRequirement restartRequirement) {
        return IConfigScreenValue.configValue(value, createMetadata(value), applyMode, restartRequirement);
    }

    public static IConfigScreenValue<IKeyMappingBinding> create(KeyMapping keyMapping) {
        return new KeyMappingScreenValue(KeyMappingAdapters.resolve(keyMapping));
    }

    /**
     * The single place where metadata is made, so all config value overloads get it the same way.
     */
    private static <T> IConfigValueEditorMetadata<T> createMetadata(IConfigValue<T> value) {
        return ConfigValueEditorMetadataFactory.INSTANCE.create(value);
    }
}
