package net.calsaren.config.api.value.change;

/**
 * Hears that values changed, without the values themselves.
 */
@FunctionalInterface
public interface IConfigValueBatchChangeListener {
    void onValuesChanged();
}
