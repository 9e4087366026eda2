package net.calsaren.config.api.value.color;

/**
 * A colour packed as 0xAARRGGBB.
 */
public record PackedColor(int argb) {
}
