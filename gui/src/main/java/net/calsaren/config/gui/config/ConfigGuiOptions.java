package net.calsaren.config.gui.config;

/** The GUI's own options, fixed at their defaults. */
public final class ConfigGuiOptions {
    private ConfigGuiOptions() {
    }

    public static boolean enableDragReordering() {
        return true;
    }

    /** Pixels scrolled per wheel notch. */
    public static double getScrollSpeed() {
        return 20;
    }

    public static boolean smoothScrolling() {
        return true;
    }

    /** Pixels scrolled per drag event at full depth past a viewport edge. */
    public static double getDragAutoScrollSpeed() {
        return 4;
    }
}
