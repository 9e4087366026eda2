package net.calsaren.config.gui.api.keybindings;

/**
 * A modifier key as pressed. Callers switch over every constant, so keep exactly these.
 */
public enum KeyInputModifier {
    SHIFT,
    CONTROL,
    ALT,
    COMMAND
}
