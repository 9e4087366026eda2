/*
 * Plain min/max pair; ConfigValue treats both bounds as inclusive.
 */
package net.calsaren.config.api.value.serializer;

public record ConfigValueRange<T>(T min, T max) {
}
