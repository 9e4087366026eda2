// Stand-in for Minecraft's Options: only the registered key mappings.
package net.minecraft.client;

import java.util.Arrays;

public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];

    /** Stand-in for the loaders' key mapping registration: appends to keyMappings. */
    public void addKeyMapping(KeyMapping mapping) {
        this.keyMappings = Arrays.copyOf(this.keyMappings, this.keyMappings.length + 1);
        this.keyMappings[this.keyMappings.length - 1] = mapping;
    }
}
