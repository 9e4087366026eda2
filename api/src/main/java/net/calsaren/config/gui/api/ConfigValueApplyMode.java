package net.calsaren.config.gui.api;

/**
 * PENDING changes wait until the screen applies them; IMMEDIATE ones apply as they are made.
 */
public enum ConfigValueApplyMode {
    PENDING,
    IMMEDIATE
}
