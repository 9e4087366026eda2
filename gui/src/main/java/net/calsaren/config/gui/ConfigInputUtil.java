/*
 * Detects macOS by looking for "mac" in the lower-cased os.name property; a missing property
 * counts as not Mac.
 */
package net.calsaren.config.gui;

import java.util.Locale;

public final class ConfigInputUtil {
    private ConfigInputUtil() {
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    }
}
