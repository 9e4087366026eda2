/*
 * Read-only view of a schema: its type and its values, typed as IConfigValue.
 */
package net.calsaren.config.api.schema;

import java.util.List;

import net.calsaren.config.api.value.IConfigValue;

public interface IConfigSchema {
    ConfigSchemaType getType();

    List<? extends IConfigValue<?>> getValues();
}
