/*
 * EDITABLE values accept setPendingValue; READ_ONLY ones make it throw IllegalStateException.
 */
package net.calsaren.config.api.value.editor;

public enum ConfigValueEditMode {
    EDITABLE,
    READ_ONLY
}
