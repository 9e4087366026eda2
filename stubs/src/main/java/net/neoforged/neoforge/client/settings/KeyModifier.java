// Stand-in for NeoForge's KeyModifier: the modifier key a key mapping needs.
package net.neoforged.neoforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * Each modifier matches two key codes, while NONE matches none and keeps the plain name; unlike
 * NeoForge's, this stub cannot tell whether a modifier is held.
 */
public enum KeyModifier {
    CONTROL(341, 345, "neoforge.controlsgui.control"),
    SHIFT(340, 344, "neoforge.controlsgui.shift"),
    ALT(342, 346, "neoforge.controlsgui.alt"),
    // The command keys on a Mac, the control keys elsewhere.
    CONTROL_OR_COMMAND(isMac() ? 343 : 341, isMac() ? 347 : 345, isMac() ? "neoforge.controlsgui.control.mac" : "neoforge.controlsgui.control"),
    NONE(-1, -1, "");

    private final int leftKey;
    private final int rightKey;
    private final String translationKey;

    KeyModifier(int leftKey, int rightKey, String translationKey) {
        this.leftKey = leftKey;
        this.rightKey = rightKey;
        this.translationKey = translationKey;
    }

    private static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().contains("mac");
    }

    public boolean matches(InputConstants.Key key) {
        return this != NONE && (key.getValue() == this.leftKey || key.getValue() == this.rightKey);
    }

    public Component getCombinedName(InputConstants.Key key, Supplier<Component> defaultLogic) {
        return this == NONE ? defaultLogic.get() : Component.translatable(this.translationKey, defaultLogic.get());
    }
}
