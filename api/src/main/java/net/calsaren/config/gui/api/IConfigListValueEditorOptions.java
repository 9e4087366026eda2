package net.calsaren.config.gui.api;

/**
 * Implemented by a list serializer to tune its list editor.
 */
public interface IConfigListValueEditorOptions {
    boolean allowsRemovingValues();
}
