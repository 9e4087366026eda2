/*
 * Pairs a value's serializer with the editor type the screen uses for it. Both are fixed at
 * construction and returned unchanged by the getters.
 */
package net.calsaren.config.gui.internal;

import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;

class ConfigValueEditorMetadata<T> implements IConfigValueEditorMetadata<T> {
    private final IConfigValueSerializer<T> serializer;
    private final ConfigValueEditorType<T> editorType;

    /**
     * No null checks are made; whatever is passed in is handed back.
     */
    ConfigValueEditorMetadata(IConfigValueSerializer<T> serializer, ConfigValueEditorType<T> editorType) {
        this.serializer = serializer;
        this.editorType = editorType;
    }

    @Override
    public IConfigValueSerializer<T> getSerializer() {
        return this.serializer;
    }

    @Override
    public ConfigValueEditorType<T> getEditorType() {
        return this.editorType;
    }
}
