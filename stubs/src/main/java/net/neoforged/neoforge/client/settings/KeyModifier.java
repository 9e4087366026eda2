// Stand-in for NeoForge's KeyModifier: the modifier key a key mapping needs, read from the client's held keys.
package net.neoforged.neoforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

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
        return this != NONE && key.getType() == InputConstants.Type.KEYSYM
                && (key.getValue() == this.leftKey || key.getValue() == this.rightKey);
    }

    /** NONE is active while no other modifier is held. */
    public boolean isActive(@Nullable IKeyConflictContext context) {
        if (this == NONE) {
            return !CONTROL.isActive(context) && !SHIFT.isActive(context) && !ALT.isActive(context) && !CONTROL_OR_COMMAND.isActive(context);
        }
        var window = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(window, this.leftKey) || InputConstants.isKeyDown(window, this.rightKey);
    }

    public Component getCombinedName(InputConstants.Key key, Supplier<Component> defaultLogic) {
        return this == NONE ? defaultLogic.get() : Component.translatable(this.translationKey, defaultLogic.get());
    }
}
