/*
 * Holds a schema type and its config values; the constructor copies the list with List.copyOf, so
 * the caller's later edits never show through and getValues returns an unmodifiable list.
 */
package net.calsaren.config.api.schema;

import java.util.List;

import net.calsaren.config.api.value.ConfigValue;

/**
 * A schema of values held in memory.
 */
public final class ConfigSchema implements IConfigSchema {
    private final ConfigSchemaType type;
    private final List<ConfigValue<?>> values;

    public ConfigSchema(ConfigSchemaType type, List<ConfigValue<?>> values) {
        this.type = type;
        this.values = List.copyOf(values);
    }

    @Override
    public ConfigSchemaType getType() {
        return this.type;
    }

    @Override
    public List<ConfigValue<?>> getValues() {
        return this.values;
    }
}
