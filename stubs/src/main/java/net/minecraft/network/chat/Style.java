// Stand-in for Minecraft's Style: only the text colour.
package net.minecraft.network.chat;

import org.jspecify.annotations.Nullable;

/**
 * Keeps only a colour, unlike Minecraft's Style, which also holds formatting.
 */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final @Nullable TextColor color;

    private Style(@Nullable TextColor color) {
        this.color = color;
    }

    public @Nullable TextColor getColor() {
        return this.color;
    }

    public Style withColor(int rgb) {
        return new Style(TextColor.fromRgb(rgb));
    }
}
