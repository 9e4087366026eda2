/*
 * Stateless singleton converting PackedColor to hex text and back. serialize drops the alpha byte
 * only when it is 0xFF, and deserialize restores full alpha for six-digit input, so both forms
 * round-trip.
 */
package net.calsaren.config.api.value.serializer;

import net.calsaren.config.api.value.color.PackedColor;

/**
 * Writes "#RRGGBB" for an opaque colour and "#AARRGGBB" otherwise; reads both.
 */
public final class PackedColorSerializer implements IConfigValueSerializer<PackedColor> {
    public static final PackedColorSerializer INSTANCE = new PackedColorSerializer();

    private PackedColorSerializer() {
    }

    @Override
    public String serialize(PackedColor value) {
        int argb = value.argb();
        // The unsigned shift isolates the alpha byte: opaque red 0xFFFF0000 gives 0xFF and
        // "#FF0000", while 0x80FF0000 is written as "#80FF0000".
        return (argb >>> 24) == 0xFF ? String.format("#%06X", argb & 0xFFFFFF) : String.format("#%08X", argb);
    }

    @Override
    public PackedColor deserialize(String text) {
        String trimmed = text.trim();
        int digits = trimmed.length() - 1;
        if (trimmed.startsWith("#") && (digits == 6 || digits == 8)) {
            try {
                // parseUnsignedInt accepts eight digits above 0x7FFFFFFF, such as "FF00FF00",
                // which parseInt would refuse.
                int value = Integer.parseUnsignedInt(trimmed.substring(1), 16);
                // Six digits get full alpha ORed in: "#00FF00" becomes 0xFF00FF00.
                return new PackedColor(digits == 6 ? 0xFF000000 | value : value);
            } catch (NumberFormatException e) {
                // falls through to the refusal below
            }
        }
        throw new IllegalArgumentException("Not a colour (#RRGGBB or #AARRGGBB): '" + text + "'");
    }
}
