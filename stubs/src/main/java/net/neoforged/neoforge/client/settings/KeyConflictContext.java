// Stand-in for NeoForge's KeyConflictContext: only the default context, which clashes with every other.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL;

    @Override
    public boolean conflicts(IKeyConflictContext other) {
        return true;
    }
}
