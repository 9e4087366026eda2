// Stand-in for Amecs' AmecsKeyModifierCombination: a set of modifiers.
package de.siphalor.amecs.key_modifiers.api;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;

public final class AmecsKeyModifierCombination {
    private final Set<AmecsKeyModifier> modifiers = new LinkedHashSet<>();

    /** The modifiers whose keys the client currently holds. */
    public static AmecsKeyModifierCombination getCurrentlyPressed() {
        AmecsKeyModifierCombination pressed = new AmecsKeyModifierCombination();
        var window = Minecraft.getInstance().getWindow();
        for (AmecsKeyModifier modifier : AmecsKeyModifiers.ALL) {
            for (int keyCode : modifier.getKeyCodes()) {
                if (InputConstants.isKeyDown(window, keyCode)) {
                    pressed.set(modifier, true);
                }
            }
        }
        return pressed;
    }

    public Collection<AmecsKeyModifier> getAll() {
        return List.copyOf(this.modifiers);
    }

    public void set(AmecsKeyModifier modifier, boolean value) {
        if (value) {
            this.modifiers.add(modifier);
        } else {
            this.modifiers.remove(modifier);
        }
    }

    public void copyFrom(AmecsKeyModifierCombination other) {
        this.modifiers.clear();
        this.modifiers.addAll(other.modifiers);
    }
}
