/*
 * Pairs a value's serializer with its editor type; by default the label is the serializer's text,
 * so 5 shows as "5" and the key is ignored.
 */
package net.calsaren.config.gui.api;

import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.minecraft.network.chat.Component;

public interface IConfigValueEditorMetadata<T> {
    IConfigValueSerializer<T> getSerializer();

    ConfigValueEditorType<T> getEditorType();

    default Component getLocalizedValueName(String simpleTypeTranslationKey, T value) {
        return Component.literal(getSerializer().serialize(value));
    }
}
