package net.calsaren.config.api.value;

import net.calsaren.config.api.value.editor.IConfigValueEditorInfo;

public interface IConfigValue<T> {
    IConfigValueEditorInfo<T> getEditorInfo();

    /**
     * Sets the pending value; throws when the value refuses it (read-only, or outside what its
     * serializer accepts).
     */
    void setPendingValue(T value);
}
