/*
 * Pairs a screen value with the value it should be set to.
 */
package net.calsaren.config.gui.model;

import net.calsaren.config.gui.api.IConfigScreenValue;

public record ConfigValueChange<T>(IConfigScreenValue<T> value, T newValue) {
}
