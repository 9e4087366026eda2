package net.calsaren.config.gui.api;

import net.calsaren.config.api.value.serializer.IConfigValueSerializer;

/**
 * A serializer that names the editor type its values get.
 */
public interface IConfigValueEditorSerializer<T> extends IConfigValueSerializer<T> {
    ConfigValueEditorType<T> getEditorType();
}
