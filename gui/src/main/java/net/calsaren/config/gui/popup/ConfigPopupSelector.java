/*
 * The constructor turns the items into display names and records the selected index. updateBounds
 * places the list next to the anchor inside the clip area. Clicks, scrolling, drawing and tooltips
 * all map pointer positions to item indexes through itemAt, using the same area and scroll offset.
 * area starts as ImmutableRect2i.EMPTY, and the visible row count is derived from its height, so
 * the list gets its real size only from updateBounds. A choice is passed back to the caller's item
 * consumer by index.
 */
package net.calsaren.config.gui.popup;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.entries.ConfigEntryWidget;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The drop-down list of a selection value, opened under (or above) its editor. */
public final class ConfigPopupSelector {
    /**
     * Row height in pixels. Heights add 2 pixels for a one-pixel border above and below the rows.
     */
    private static final int ITEM_HEIGHT = 12;

    private final Supplier<ImmutableRect2i> anchor;
    private final List<Component> names;
    private final int selected;
    private final IntConsumer onChoose;
    private final ConfigInfo info;
    private ImmutableRect2i area = ImmutableRect2i.EMPTY;
    private int scroll;

    public <T> ConfigPopupSelector(Supplier<ImmutableRect2i> anchor, List<T> items, T selected,
            Function<T, Component> names, Consumer<T> onChoose, ConfigInfo info) {
        this.anchor = anchor;
        this.names = items.stream().map(names).toList();
        // Gives -1 when the selected item is not among the items, so no row is drawn in the
        // selected colour.
        this.selected = items.indexOf(selected);
        // Wraps the caller's consumer so that choices made by index reach it as items.
        this.onChoose = index -> onChoose.accept(items.get(index));
        this.info = info;
    }

    public void onOpened() {
        // Scrolls only when the selected row would fall below the first page, so that it becomes
        // the last visible row. For example, selected index 14 with 10 visible rows gives scroll
        // 5, which shows rows 5 to 14.
        this.scroll = Math.max(0, this.selected - this.visibleRows() + 1);
    }

    public void onClosed() {
    }

    public void updateBounds(ImmutableRect2i clipArea) {
        final Font font = Minecraft.getInstance().font;
        final ImmutableRect2i anchor = this.anchor.get();
        // The extra 8 pixels match the 4-pixel text inset on each side used in draw.
        final int widest = this.names.stream().mapToInt(font::width).max().orElse(0) + 8;
        // At least as wide as the anchor, but never wider than the clip area.
        final int width = Math.min(Math.max(anchor.getWidth(), widest), clipArea.getWidth());
        final int clipBottom = clipArea.getY() + clipArea.getHeight();
        final int below = clipBottom - (anchor.getY() + anchor.getHeight());
        final int above = anchor.getY() - clipArea.getY();
        final int full = this.names.size() * ITEM_HEIGHT + 2;
        // Below the editor when it fits there or there is more room below than above.
        final boolean down = full <= below || below >= above;
        // Rounds the chosen space down to whole rows plus the border, with at least one row. With
        // 5 items (full height 62) and 40 pixels below, 40 / 12 * 12 + 2 gives 38, so three rows
        // are shown.
        final int height = Math.max(ITEM_HEIGHT + 2, Math.min(full, down ? below : above) / ITEM_HEIGHT * ITEM_HEIGHT + 2);
        // Right-aligns with the anchor, but is pushed right so the list never starts left of the
        // clip area.
        final int x = Math.max(clipArea.getX(), anchor.getX() + anchor.getWidth() - width);
        // When opening upward, the list's bottom edge sits on the anchor's top edge.
        final int y = down ? anchor.getY() + anchor.getHeight() : anchor.getY() - height;
        this.area = new ImmutableRect2i(x, y, width, height);
        // Re-clamps the scroll offset, because the number of visible rows may have changed with
        // the new height.
        this.scroll = Math.clamp(this.scroll, 0, Math.max(0, this.names.size() - this.visibleRows()));
    }

    private int visibleRows() {
        // An area too short for any row still counts as one row, which keeps the scroll limits
        // non-negative.
        return Math.max(1, (this.area.getHeight() - 2) / ITEM_HEIGHT);
    }

    private int itemAt(double mouseX, double mouseY) {
        if (!this.isMouseOver(mouseX, mouseY)) return -1;
        // The 1 skips the top border. With area y 100 and mouse y 125, (125 - 100 - 1) / 12 gives
        // row 2, plus the scroll offset.
        final int index = this.scroll + (int) ((mouseY - this.area.getY() - 1) / ITEM_HEIGHT);
        // Rows past the items and rows below the last visible one give -1, so a part-hidden bottom
        // row cannot be clicked.
        return index >= 0 && index < this.names.size() && index < this.scroll + this.visibleRows() ? index : -1;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return this.area.contains(mouseX, mouseY);
    }

    public ImmutableRect2i getArea() {
        return this.area;
    }

    /** Chooses the item under the pointer; false when the pointer is on none. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        final int index = this.itemAt(mouseX, mouseY);
        if (index < 0) return false;
        this.onChoose.accept(index);
        return true;
    }

    public boolean mouseScrolled(double deltaY) {
        final int max = Math.max(0, this.names.size() - this.visibleRows());
        // Moves one row per event whatever the size of the delta; a positive delta scrolls up.
        // Returns false when everything already fits.
        this.scroll = Math.clamp(this.scroll - (long) Math.signum(deltaY), 0, max);
        return max > 0;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return false;
    }

    public void draw(GuiGraphics graphics, int mouseX, int mouseY) {
        final Font font = Minecraft.getInstance().font;
        final int x1 = this.area.getX();
        final int y1 = this.area.getY();
        final int x2 = x1 + this.area.getWidth();
        ConfigEntryWidget.drawField(graphics, this.area, false);
        final int hovered = this.itemAt(mouseX, mouseY);
        // Only the visible rows are drawn, from the scroll offset on.
        final int last = Math.min(this.names.size(), this.scroll + this.visibleRows());
        for (int i = this.scroll; i < last; i++) {
            final int y = y1 + 1 + (i - this.scroll) * ITEM_HEIGHT;
            if (i == hovered) {
                // The hover fill stays inside the one-pixel border.
                graphics.fill(x1 + 1, y, x2 - 1, y + ITEM_HEIGHT, ConfigGuiColors.getColor(GuiColor.CONFIG_SCREEN_INSET_BORDER_DARK));
            }
            final GuiColor color = i == this.selected ? GuiColor.CONFIG_SCREEN_TITLE_TEXT : GuiColor.CONFIG_ENTRY_TEXT;
            // Names too long for the inner width are cut to fit, and the tooltip shows them in
            // full.
            final String text = font.plainSubstrByWidth(this.names.get(i).getString(), this.area.getWidth() - 8);
            // Centres the text in its row; a 9-pixel line height gives an offset of (12 - 9 + 1) /
            // 2 = 2.
            graphics.text(font, text, x1 + 4, y + (ITEM_HEIGHT - font.lineHeight + 1) / 2, ConfigGuiColors.getColor(color), false);
        }
    }

    public @Nullable ConfigInfo getTooltipInfo(int mouseX, int mouseY) {
        final int index = this.itemAt(mouseX, mouseY);
        if (index < 0) return null;
        // The tooltip is built from the hovered item's name and the title of the selector's own
        // info.
        return new ConfigInfo(this.names.get(index), this.info.title());
    }

    public ConfigInfo getInfo() {
        return this.info;
    }
}
