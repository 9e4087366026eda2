/*
 * The two schema kinds a ConfigSchema can carry.
 */
package net.calsaren.config.api.schema;

public enum ConfigSchemaType {
    CLIENT,
    SERVER
}
