package net.calsaren.config.gui;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;

public final class ConfigScreenResizer {
    /** How far inside the area an edge can be grabbed. */
    private static final int GRAB_SIZE = 3;

    private ConfigScreenResizer() {
    }

    /**
     * Only points inside the area count, within GRAB_SIZE of an edge. Near two edges gives the
     * corner; in an area too small to tell its edges apart, left and top win.
     */
    public static ConfigScreenLayout.ResizeHandle getResizeHandle(ImmutableRect2i area, double mouseX, double mouseY) {
        if (!area.contains(mouseX, mouseY)) {
            return ConfigScreenLayout.ResizeHandle.NONE;
        }
        final boolean left = mouseX < area.getX() + GRAB_SIZE;
        final boolean right = !left && mouseX >= area.getX() + area.getWidth() - GRAB_SIZE;
        final boolean top = mouseY < area.getY() + GRAB_SIZE;
        final boolean bottom = !top && mouseY >= area.getY() + area.getHeight() - GRAB_SIZE;
        for (final ConfigScreenLayout.ResizeHandle handle : ConfigScreenLayout.ResizeHandle.values()) {
            if (handle.left() == left && handle.right() == right && handle.top() == top && handle.bottom() == bottom) {
                return handle;
            }
        }
        return ConfigScreenLayout.ResizeHandle.NONE;
    }

    public static void requestResizeCursor(GuiGraphics graphics, ConfigScreenLayout.ResizeHandle handle) {
        final boolean horizontal = handle.left() || handle.right();
        final boolean vertical = handle.top() || handle.bottom();
        if (horizontal && vertical) {
            graphics.requestCursor(CursorTypes.RESIZE_ALL);
        } else if (horizontal) {
            graphics.requestCursor(CursorTypes.RESIZE_EW);
        } else if (vertical) {
            graphics.requestCursor(CursorTypes.RESIZE_NS);
        }
    }
}
