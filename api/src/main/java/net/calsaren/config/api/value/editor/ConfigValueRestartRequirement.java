/*
 * Restart level a value declares; ConfigValue defaults to NONE, and a screen value may override
 * it.
 */
package net.calsaren.config.api.value.editor;

public enum ConfigValueRestartRequirement {
    NONE,
    WORLD,
    GAME
}
