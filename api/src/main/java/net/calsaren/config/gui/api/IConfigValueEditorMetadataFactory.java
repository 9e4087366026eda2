/*
 * Creates editor metadata from a serializer with an initial value, from a serializer with an
 * explicit editor type, or for ranges from a range serializer with bounds.
 */
package net.calsaren.config.gui.api;

import net.calsaren.config.api.value.serializer.ConfigValueRange;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;

public interface IConfigValueEditorMetadataFactory {
    <T> IConfigValueEditorMetadata<T> create(IConfigValueSerializer<T> serializer, T initialValue);

    <T> IConfigValueEditorMetadata<T> create(IConfigValueSerializer<T> serializer, ConfigValueEditorType<T> editorType);

    <T> IConfigRangeValueEditorMetadata<T> createRange(
        IConfigValueSerializer<ConfigValueRange<T>> serializer,
        ConfigValueRange<T> bounds
    );
}
