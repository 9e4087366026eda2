/*
 * List metadata always uses the list editor type. It also carries a flag telling the list editor
 * whether entries may be removed.
 */
package net.calsaren.config.gui.internal;

import java.util.List;

import net.calsaren.config.api.value.serializer.IConfigListValueSerializer;
import net.calsaren.config.gui.api.ConfigValueEditorTypes;
import net.calsaren.config.gui.api.IConfigListValueEditorOptions;

/** List metadata; the list editor reads allowsRemovingValues through IConfigListValueEditorOptions. */
final class ListValueEditorMetadata<T> extends ConfigValueEditorMetadata<List<T>> implements IConfigListValueEditorOptions {
    private final boolean allowsRemovingValues;

    ListValueEditorMetadata(IConfigListValueSerializer<T> serializer, boolean allowsRemovingValues) {
        // The element list serializer serves as the serializer of the whole List<T>. The editor
        // type is fixed here, so callers cannot choose a different one.
        super(serializer, ConfigValueEditorTypes.getList());
        this.allowsRemovingValues = allowsRemovingValues;
    }

    @Override
    public boolean allowsRemovingValues() {
        return this.allowsRemovingValues;
    }
}
