// Stand-in for Minecraft's KeyMapping, with the members NeoForge patches into it (modifier, conflict context).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private KeyModifier keyModifier = KeyModifier.NONE;

    // The stand-in lists no categories, so the category is not kept.
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.defaultKey = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        this.key = this.defaultKey;
    }

    public String getName() {
        return this.name;
    }

    public boolean isUnbound() {
        return this.key.equals(InputConstants.UNKNOWN);
    }

    public InputConstants.Key getKey() {
        return this.key;
    }

    public InputConstants.Key getDefaultKey() {
        return this.defaultKey;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean same(KeyMapping other) {
        return this.key.equals(other.key) && this.keyModifier == other.keyModifier;
    }

    public KeyModifier getKeyModifier() {
        return this.keyModifier;
    }

    /**
     * Always NONE here; NeoForge returns the default modifier the mapping was built with.
     */
    public KeyModifier getDefaultKeyModifier() {
        return KeyModifier.NONE;
    }

    public void setKeyModifierAndCode(KeyModifier modifier, InputConstants.Key key) {
        this.key = key;
        // A modifier cannot be its own key.
        this.keyModifier = modifier.matches(key) ? KeyModifier.NONE : modifier;
    }

    /**
     * Always UNIVERSAL here; NeoForge keeps a conflict context per mapping, UNIVERSAL by default
     * and settable.
     */
    public IKeyConflictContext getKeyConflictContext() {
        return KeyConflictContext.UNIVERSAL;
    }
}
