package net.calsaren.config.gui.api;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Makes a caller's own editor widget for a value; the widget reports each new value to onChange.
 */
@FunctionalInterface
public interface IConfigValueEditorFactory<T> {
    AbstractWidget create(T currentValue, Consumer<T> onChange);
}
