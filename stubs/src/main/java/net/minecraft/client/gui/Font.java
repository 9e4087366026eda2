// Stand-in for Minecraft's Font: a fixed 6 px per character, 9 px lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    /**
     * Every code point counts 6 px here, whatever the glyph, unlike the game's per-glyph widths
     * from its font.
     */
    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.min(Math.max(0, maxWidth / CHAR_WIDTH), text.codePointCount(0, text.length()));
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** Wraps at spaces; a word wider than a line is broken inside. */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) {
                    lines.add(line);
                }
                while (width(word) > maxWidth && word.length() > 1) {
                    String head = plainSubstrByWidth(word, Math.max(maxWidth, CHAR_WIDTH));
                    lines.add(head);
                    word = word.substring(head.length());
                }
                line = word;
            }
            lines.add(line);
        }
        return lines;
    }
}
