package net.calsaren.config.gui.util;

public final class ConfigMath {
    private ConfigMath() {
    }

    /** Unlike Math.clamp, bounds out of order do not throw: the maximum wins. */
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }
}
