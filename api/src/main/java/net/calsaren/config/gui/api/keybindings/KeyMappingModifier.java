package net.calsaren.config.gui.api.keybindings;

/**
 * A modifier as stored in a binding; CONTROL_OR_COMMAND means Command on Mac and Control elsewhere.
 * Callers switch over every constant, so keep exactly these.
 */
public enum KeyMappingModifier {
    SHIFT,
    CONTROL,
    ALT,
    COMMAND,
    CONTROL_OR_COMMAND
}
