// Stand-in for Minecraft's AbstractWidget: a box with a message that takes left clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean active = true;
    public boolean visible = true;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Fixed at construction here; the game's widget can change its message later.
     */
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return this.active && this.visible && mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    /** Draws a button-like box with the message centred: lighter when hovered, darker when inactive. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!this.visible) {
            return;
        }
        int fill = !this.active ? 0xFF2A2A2A : isMouseOver(mouseX, mouseY) ? 0xFF8080A0 : 0xFF606060;
        graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);
        graphics.fill(this.x + 1, this.y + 1, this.x + this.width - 1, this.y + this.height - 1, fill);
        var font = Minecraft.getInstance().font;
        graphics.text(font, this.message, this.x + (this.width - font.width(this.message)) / 2,
                this.y + (this.height - 8) / 2, this.active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() != 0 || !isMouseOver(event.x(), event.y())) {
            return false;
        }
        onClick(event);
        return true;
    }

    protected abstract void onClick(MouseButtonEvent event);
}
