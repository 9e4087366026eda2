// Stand-in for Minecraft's SoundEvents: the sounds the GUI plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.button.click"));

    private SoundEvents() {
    }
}
