// Stand-in for Amecs' AmecsKeyModifiers: the known modifiers, looked up by key or name.
package de.siphalor.amecs.key_modifiers.api;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import org.jspecify.annotations.Nullable;

public final class AmecsKeyModifiers {
    public static final AmecsKeyModifier ALT = new AmecsKeyModifier("alt", 342, 346);
    public static final AmecsKeyModifier CONTROL = new AmecsKeyModifier("control", 341, 345);
    public static final AmecsKeyModifier SHIFT = new AmecsKeyModifier("shift", 340, 344);
    static final List<AmecsKeyModifier> ALL = List.of(ALT, CONTROL, SHIFT);

    private AmecsKeyModifiers() {
    }

    public static @Nullable AmecsKeyModifier fromKeyCode(int keyCode) {
        return ALL.stream().filter(modifier -> modifier.hasKeyCode(keyCode)).findFirst().orElse(null);
    }

    public static @Nullable AmecsKeyModifier fromKey(InputConstants.Key key) {
        return fromKeyCode(key.getValue());
    }

    public static @Nullable AmecsKeyModifier getByName(String name) {
        return ALL.stream().filter(modifier -> modifier.getName().equals(name)).findFirst().orElse(null);
    }
}
