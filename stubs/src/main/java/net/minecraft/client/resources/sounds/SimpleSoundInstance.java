// Stand-in for Minecraft's SimpleSoundInstance: a sound event at a volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;

    private SimpleSoundInstance(SoundEvent sound) {
        this.sound = sound;
    }

    // The stand-in plays nothing aloud, so the volume is not kept.
    public static SimpleSoundInstance forUI(SoundEvent sound, float volume) {
        return new SimpleSoundInstance(sound);
    }

    @Override
    public Identifier getIdentifier() {
        return this.sound.location();
    }
}
