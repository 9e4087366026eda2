// Stand-in for Minecraft's GuiGraphics: draws straight into a BufferedImage, in GUI units scaled by a whole factor.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.cursor.CursorType;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;

public class GuiGraphics {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final Graphics2D graphics;
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public GuiGraphics(BufferedImage image, int scale) {
        this.guiWidth = image.getWidth() / scale;
        this.guiHeight = image.getHeight() / scale;
        this.graphics = image.createGraphics();
        this.graphics.scale(scale, scale);
        this.graphics.setFont(AWT_FONT);
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public int guiWidth() {
        return this.guiWidth;
    }

    public int guiHeight() {
        return this.guiHeight;
    }

    public PoseStack pose() {
        return this.pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        this.graphics.setColor(new Color(argb, true));
        this.graphics.fillRect(x(left), y(top), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** A colour with no alpha draws nothing, as in the game. */
    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) {
            drawString(text, x + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
        }
        drawString(text, x, y, argb);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        TextColor color = text.getStyle().getColor();
        text(font, text.getString(), x, y, color == null ? argb : (argb & 0xFF000000) | color.getValue(), shadow);
    }

    private void drawString(String text, int x, int y, int argb) {
        this.graphics.setColor(new Color(argb, true));
        int left = x(x);
        // Each character sits in its own 6 px cell, so the drawing matches Font.width.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            this.graphics.drawString(text.substring(i, text.offsetByCodePoints(i, 1)), left, y(y) + 7);
            left += Font.CHAR_WIDTH;
        }
    }

    /** Scissors nest: each one clips to its intersection with the one below. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x(x1), y(y1), x2 - x1, y2 - y1);
        Rectangle outer = this.scissors.peek();
        this.scissors.push(outer == null ? area : area.intersection(outer));
        this.graphics.setClip(this.scissors.peek());
    }

    public void disableScissor() {
        this.scissors.pop();
        this.graphics.setClip(this.scissors.peek());
    }

    public boolean containsPointInScissor(int x, int y) {
        Rectangle scissor = this.scissors.peek();
        return scissor == null || scissor.contains(x(x), y(y));
    }

    /** A sprite is drawn as a blank placeholder rectangle. */
    public void blitSprite(Identifier sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xFF555555);
        fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFFA0A0A0);
    }

    // Drawing is immediate in the stand-in, so there is nothing to flush or to split into strata.
    public void flush() {
    }

    public void nextStratum() {
    }

    public void requestCursor(CursorType cursor) {
    }

    private int x(int x) {
        return Math.round(x + this.pose.getTranslateX());
    }

    private int y(int y) {
        return Math.round(y + this.pose.getTranslateY());
    }
}
