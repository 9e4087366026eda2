// Stand-in for Mojang's Window: a GUI-scaled size and the keys held down on it.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;
    private final Set<Integer> heldKeys = new HashSet<>();

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth() {
        return this.guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return this.guiScaledHeight;
    }

    public boolean isKeyDown(int key) {
        return this.heldKeys.contains(key);
    }

    /** Stand-in only: the client records key presses and releases here. */
    public void setKeyDown(int key, boolean down) {
        if (down) {
            this.heldKeys.add(key);
        } else {
            this.heldKeys.remove(key);
        }
    }
}
