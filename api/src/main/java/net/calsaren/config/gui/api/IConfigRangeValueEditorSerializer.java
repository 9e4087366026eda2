package net.calsaren.config.gui.api;

import net.calsaren.config.api.value.serializer.ConfigValueRange;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.minecraft.network.chat.Component;

/**
 * A serializer of ranges that gives its own bounds and value label.
 */
public interface IConfigRangeValueEditorSerializer<T> extends IConfigValueSerializer<ConfigValueRange<T>> {
    ConfigValueRange<T> getBounds();

    Component getLocalizedValueName(String simpleTypeTranslationKey, ConfigValueRange<T> value);
}
