package net.calsaren.config.gui.input;

/** A press is routed as SIMULATE to find its handler; the release is routed as EXECUTE and acts. */
public enum InputType {
    SIMULATE,
    EXECUTE
}
