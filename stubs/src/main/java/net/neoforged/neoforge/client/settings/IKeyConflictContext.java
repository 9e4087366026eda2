// Stand-in for NeoForge's IKeyConflictContext: which other key mappings a key mapping can clash with.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean conflicts(IKeyConflictContext other);
}
