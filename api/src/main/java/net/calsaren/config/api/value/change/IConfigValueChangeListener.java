/*
 * Receives the new value each time a ConfigValue's pending value actually changes.
 */
package net.calsaren.config.api.value.change;

@FunctionalInterface
public interface IConfigValueChangeListener<T> {
    void onValueChanged(T newValue);
}
