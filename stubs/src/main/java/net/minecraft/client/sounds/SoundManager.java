// Stand-in for Minecraft's SoundManager: a played sound is printed as a line on the client's output.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

public final class SoundManager {
    public void play(SoundInstance sound) {
        Minecraft.getInstance().output().println("sound: " + sound.getIdentifier());
    }
}
