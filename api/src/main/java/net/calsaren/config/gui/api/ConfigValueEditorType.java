package net.calsaren.config.gui.api;

/**
 * Names the kind of editor a value gets. Types are compared by identity.
 */
public final class ConfigValueEditorType<T> {
    private final String name;

    public ConfigValueEditorType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
