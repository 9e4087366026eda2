/*
 * Draws one frame of the quick menu panel. It paints the background, the list area, the edit/done
 * header button, the full-config button, the title, the first failure message, an empty-list
 * message, the help panel and the popup. In edit mode the rows are drawn here with membership and
 * up/down buttons; otherwise the content page draws itself. While a reorder drag is active, rows
 * between the dragged row and its target slide by one row height and the dragged row floats under
 * the mouse. The help text shown comes from a fixed priority chain resolved just before the info
 * panel is drawn.
 */
package net.calsaren.config.gui.quickmenu;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.util.List;
import java.util.function.Supplier;

import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.ConfigInfoPanel;
import net.calsaren.config.gui.ConfigScreenLayout;
import net.calsaren.config.gui.ConfigScreenResizer;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.ConfigValueLocalization;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.entries.ConfigEntryWidget;
import net.calsaren.config.gui.textures.ConfigButtonIcon;
import net.calsaren.config.gui.textures.ConfigTextures;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * Keeps no per-frame state apart from the info panel; the model, page and layout are read again on
 * every draw call.
 */
final class QuickMenuView<T> {
    private final Component title;
    private final QuickMenuModel<T> model;
    private final ConfigContentPage page;
    private final QuickMenuLayout layout;
    /**
     * Created once per view so that the panel keeps its content between frames, and refreshed
     * through updateSource on each draw.
     */
    private final ConfigInfoPanel infoPanel = new ConfigInfoPanel();

    QuickMenuView(Component title, QuickMenuModel<T> model, ConfigContentPage page, QuickMenuLayout layout) {
        this.title = title;
        this.model = model;
        this.page = page;
        this.layout = layout;
    }

    /**
     * The reorder preview is null when no drag is in progress. The anchor supplier is only queried
     * when the anchor is hovered.
     */
    void draw(GuiGraphics graphics, int mouseX, int mouseY, ConfigScreenLayout.ResizeHandle hoveredResizeHandle, QuickMenuReorderDrag.@Nullable Preview<T> reorderPreview, boolean quickMenuAnchorHovered, Supplier<@Nullable ConfigInfo> quickMenuAnchorInfo) {
        graphics.requestCursor(CursorTypes.ARROW);
        Font font = Minecraft.getInstance().font;
        ConfigTextures textures = ConfigTextures.get();
        graphics.nextStratum();
        textures.getConfigScreenBackground().draw(graphics, this.layout.area());
        ImmutableRect2i listArea = this.layout.getListArea();
        fill(graphics, listArea, GuiColor.CONFIG_SCREEN_VALUE_AREA_BACKGROUND);
        @Nullable ConfigInfo help;
        // This is only the first candidate for help: row help in edit mode, page help otherwise.
        // The chain further down can replace or clear it.
        if (this.model.isEditing()) {
            help = this.drawOptions(graphics, mouseX, mouseY, reorderPreview);
            this.page.drawScrollbar(graphics);
        } else {
            this.page.draw(graphics, mouseX, mouseY);
            help = this.page.getInfo(mouseX, mouseY);
        }
        drawInsetBorder(graphics, listArea);
        graphics.nextStratum();

        ImmutableRect2i headerButton = this.layout.headerButtonArea();
        String editKey = "mezz_config_gui.quickMenu.edit";
        if (this.model.isEditing()) {
            editKey = "gui.done";
        }
        Component editLabel = Component.translatable(editKey);
        // The hover highlight is off while a popup is open, so the button under the popup does not
        // light up.
        ConfigEntryWidget.drawButtonBackground(graphics, textures, headerButton, true, !this.page.hasPopup() && headerButton.contains(mouseX, mouseY));
        graphics.nextStratum();
        ConfigEntryWidget.drawCenteredButtonText(graphics, font, editLabel, headerButton, color(GuiColor.CONFIG_ENTRY_TEXT));

        ImmutableRect2i fullConfigButton = this.layout.fullConfigButtonArea();
        drawButton(graphics, fullConfigButton, ConfigButtonIcon.SCREEN_LIST, true, mouseX, mouseY);
        int titleEnd = fullConfigButton.getX();
        // The title runs from the padded left edge to 4 pixels before the full-config button. With
        // the area at x=100 and the button at x=250, the width is 146 minus PADDING.
        text(graphics, this.title, new ImmutableRect2i(this.layout.area().getX() + QuickMenuLayout.PADDING, this.layout.area().getY() + QuickMenuLayout.PADDING, titleEnd - this.layout.area().getX() - QuickMenuLayout.PADDING - 4, QuickMenuLayout.TITLE_HEIGHT), GuiColor.CONFIG_SCREEN_TITLE_TEXT);
        if (!this.page.getFailure().isEmpty()) {
            // Only the first failure is shown, in a 22-pixel strip 2 pixels below the list area,
            // 24 pixels narrower than the whole area.
            ImmutableRect2i errorArea = new ImmutableRect2i(this.layout.area().getX() + QuickMenuLayout.PADDING, listArea.getY() + listArea.getHeight() + 2, this.layout.area().getWidth() - 12 - 12, 22);
            ConfigEntryWidget.drawFittedText(graphics, font, this.page.getFailure().getFirst(), errorArea, color(GuiColor.CONFIG_SCREEN_TITLE_TEXT), true);
        }
        if (this.model.rows().isEmpty()) {
            // The message is placed in the slot row 0 would use.
            text(graphics, Component.translatable("mezz_config_gui.quickMenu.empty"), this.layout.getRowArea(0), GuiColor.CONFIG_ENTRY_SECONDARY_TEXT);
        }
        // Help priority: the hovered anchor wins, then help is cleared outside both the area and
        // the popup, then the full-config button, then the header button. Otherwise the row or
        // page help from above is kept.
        if (quickMenuAnchorHovered) {
            help = quickMenuAnchorInfo.get();
        } else if (!this.layout.area().contains(mouseX, mouseY) && !this.page.isMouseOverPopup(mouseX, mouseY)) {
            help = null;
        } else if (!this.page.hasPopup() && fullConfigButton.contains(mouseX, mouseY)) {
            help = new ConfigInfo(Component.translatable("mezz_config_gui.quickMenu.fullConfig"), Component.translatable("mezz_config_gui.quickMenu.fullConfig.description"));
        } else if (!this.page.hasPopup() && headerButton.contains(mouseX, mouseY)) {
            String key = "mezz_config_gui.quickMenu.editing";
            if (this.model.isEditing()) {
                key = "mezz_config_gui.quickMenu.done";
            }
            help = new ConfigInfo(editLabel, Component.translatable(key));
        }

        drawHelp(graphics, help, mouseX, mouseY);
        this.page.drawPopup(graphics, mouseX, mouseY);
        ConfigScreenResizer.requestResizeCursor(graphics, hoveredResizeHandle);
    }

    /**
     * Returns the help for the hovered row, or null when no row is hovered or a drag is in
     * progress.
     */
    private @Nullable ConfigInfo drawOptions(GuiGraphics graphics, int mouseX, int mouseY, QuickMenuReorderDrag.@Nullable Preview<T> reorderPreview) {
        ImmutableRect2i viewport = this.layout.editorArea();
        boolean inside = viewport.contains(mouseX, mouseY);
        if (!inside) {
            // Moving the mouse to -1,-1 makes every later contains check fail, so rows and buttons
            // clipped outside the viewport never show as hovered.
            mouseX = -1;
            mouseY = -1;
        }
        @Nullable ConfigInfo help = null;
        List<T> selected = this.model.selection().selected();
        // Clips row drawing to the editor viewport until disableScissor at the end, so rows that
        // are partly scrolled off are cut at the edge.
        graphics.enableScissor(viewport.getX(), viewport.getY(), viewport.getX() + viewport.getWidth(), viewport.getY() + viewport.getHeight());
        for (int row = 0; row < this.model.rows().size(); row++) {
            T id = this.model.rows().get(row).id();
            IConfigScreenValue<?> value = this.model.rows().get(row).value();
            if (reorderPreview != null && reorderPreview.active() && reorderPreview.id().equals(id)) {
                // The dragged row is skipped here and drawn floating by drawReorderPreview
                // instead.
                continue;
            }
            ImmutableRect2i rowArea = this.getVisualRowArea(row, reorderPreview);
            if (!rowArea.intersects(viewport)) {
                continue;
            }
            boolean hovered = inside && rowArea.contains(mouseX, mouseY);
            // Entry widgets are looked up with the same index as the model rows.
            ConfigEntryWidget<?> entry = this.page.getEntries().get(row);
            ImmutableRect2i original = entry.getArea();
            // The widget is moved to its visual row only while it draws. The finally block puts
            // back its page bounds even if drawing throws.
            entry.updateBounds(rowArea);
            try {
                entry.drawSelectionPreview(graphics, mouseX, mouseY, inside && reorderPreview == null, row, selected.contains(id));
                // The row's position in the selection: -1 means not selected, which shows ADD;
                // otherwise X removes it.
                int index = selected.indexOf(id);
                ConfigButtonIcon membershipIcon = ConfigButtonIcon.ADD;
                if (index >= 0) {
                    membershipIcon = ConfigButtonIcon.X;
                }
                drawButton(graphics, this.layout.controlArea(row, 0), membershipIcon, true, mouseX, mouseY);
                if (index >= 0) {
                    // Up is active unless the row is first in the selection, and down unless it is
                    // last. Slot 2 holds up and slot 1 holds down.
                    drawButton(graphics, this.layout.controlArea(row, 2), ConfigButtonIcon.UP, index > 0, mouseX, mouseY);
                    drawButton(graphics, this.layout.controlArea(row, 1), ConfigButtonIcon.DOWN, index + 1 < selected.size(), mouseX, mouseY);
                }
                if (hovered && reorderPreview == null) {
                    help = new ConfigInfo(ConfigValueLocalization.getName(value), ConfigValueLocalization.getDescription(value));
                }
            } finally {
                entry.updateBounds(original);
            }
        }
        // Drawn after all other rows and still inside the scissor, so the floating row sits above
        // them and is clipped to the viewport.
        if (reorderPreview != null && reorderPreview.active()) {
            drawReorderPreview(graphics, reorderPreview);
        }
        graphics.disableScissor();
        return help;
    }

    private void drawHelp(GuiGraphics graphics, @Nullable ConfigInfo help, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        ImmutableRect2i infoArea = this.layout.getInfoArea();
        // Passes whether the mouse is over the info area, along with a supplier that returns this
        // frame's help.
        this.infoPanel.updateSource(() -> help, font, infoArea.getWidth(), infoArea.contains(mouseX, mouseY));
        // The layout is told the panel's height, so the info area can change size on later frames.
        this.layout.requestInfoHeight(this.infoPanel.getHeight());
        this.infoPanel.draw(graphics, font, infoArea);
    }

    private ImmutableRect2i getVisualRowArea(int row, QuickMenuReorderDrag.@Nullable Preview<T> reorderPreview) {
        ImmutableRect2i original = this.layout.getRowArea(row);
        // With no active drag, each row keeps its layout position.
        if (reorderPreview == null || !reorderPreview.active()) return original;

        // Rows between the dragged row and its target shift by one row height to open a gap.
        int selectedIndex = this.model.rowIndex(reorderPreview.id());
        int targetIndex = reorderPreview.targetIndex();
        int offset = 0;
        // Example: dragging row 2 to target 5 moves rows 3, 4 and 5 up by the dragged row's
        // height. Dragging row 5 to target 2 moves rows 2, 3 and 4 down.
        if (selectedIndex < targetIndex && row > selectedIndex && row <= targetIndex) {
            offset = -this.layout.getRowArea(selectedIndex).getHeight();
        } else if (selectedIndex > targetIndex && row >= targetIndex && row < selectedIndex) {
            offset = this.layout.getRowArea(selectedIndex).getHeight();
        }
        return new ImmutableRect2i(original.getX(), original.getY() + offset, original.getWidth(), original.getHeight());
    }

    private void drawReorderPreview(GuiGraphics graphics, QuickMenuReorderDrag.Preview<T> reorderPreview) {
        int selectedIndex = this.model.rowIndex(reorderPreview.id());
        ImmutableRect2i original = this.layout.getRowArea(selectedIndex);
        int targetIndex = reorderPreview.targetIndex();
        ImmutableRect2i target = this.layout.getRowArea(targetIndex);
        int gapY = target.getY();
        // When moving downward, the gap's bottom lines up with the target's bottom. A target at
        // y=100 with height 30 and a dragged row of height 20 gives gapY=110. Moving upward uses
        // the target's top.
        if (selectedIndex < targetIndex) {
            gapY += target.getHeight() - original.getHeight();
        }
        GuiColor gapColor = GuiColor.LIST_ORDERED_ROW_DRAG_GAP;
        // The gap uses the drop-target color only once the row has left its own slot.
        if (selectedIndex != targetIndex) {
            gapColor = GuiColor.LIST_ORDERED_ROW_DROP_TARGET;
        }
        ImmutableRect2i gap = new ImmutableRect2i(original.getX(), gapY, original.getWidth(), original.getHeight());
        fill(graphics, gap, gapColor);

        ImmutableRect2i viewport = this.layout.editorArea();
        // The floating top is the mouse minus the grab offset, clamped between the viewport top
        // and the viewport bottom minus the row height. With the viewport at y=40 and height 200,
        // a row of height 20, mouse 300 and grab offset 5, 295 becomes 220. Math.max keeps the
        // upper bound from falling below the lower one when the viewport is shorter than the row,
        // a case in which Math.clamp would throw.
        int y = Math.clamp(Math.round(reorderPreview.mouseY() - reorderPreview.grabOffsetY()), viewport.getY(), Math.max(viewport.getY(), viewport.getY() + viewport.getHeight() - original.getHeight()));
        ImmutableRect2i floating = new ImmutableRect2i(original.getX(), y, original.getWidth(), original.getHeight());
        ConfigEntryWidget<?> entry = this.page.getEntries().get(selectedIndex);
        entry.updateBounds(floating);
        fill(graphics, floating, GuiColor.LIST_ORDERED_ROW_DRAG_FLOAT_BACKGROUND);
        // Row index -1 and a hover flag of false draw the floating entry without the row-based or
        // hover styling.
        entry.drawSelectionPreview(graphics, reorderPreview.mouseX(), reorderPreview.mouseY(), false, -1, true);
        // Passing -1,-1 as the mouse keeps these buttons unhighlighted. Up and down are active
        // according to the target slot, not the dragged row's original index.
        drawButton(graphics, this.layout.controlArea(selectedIndex, 0), ConfigButtonIcon.X, true, -1, -1);
        drawButton(graphics, this.layout.controlArea(selectedIndex, 2), ConfigButtonIcon.UP, targetIndex > 0, -1, -1);
        drawButton(graphics, this.layout.controlArea(selectedIndex, 1), ConfigButtonIcon.DOWN, targetIndex + 1 < reorderPreview.selectionSize(), -1, -1);
        // Puts back the page bounds changed above.
        entry.updateBounds(original);
    }

    private static void drawButton(GuiGraphics graphics, ImmutableRect2i area, ConfigButtonIcon icon, boolean active, int mouseX, int mouseY) {
        // An inactive button is never highlighted, even under the mouse.
        ConfigEntryWidget.drawButtonBackground(graphics, ConfigTextures.get(), area, active, active && area.contains(mouseX, mouseY));
        graphics.nextStratum();
        icon.draw(graphics, area, active);
    }

    private static void text(GuiGraphics graphics, Component text, ImmutableRect2i area, GuiColor color) {
        Font font = Minecraft.getInstance().font;
        // Text wider than the area is cut off. It is then centred vertically with integer
        // division: a 20-pixel area and a 9-pixel line give an offset of 5.
        String visible = font.plainSubstrByWidth(text.getString(), area.getWidth());
        graphics.text(font, visible, area.getX(), area.getY() + (area.getHeight() - font.lineHeight) / 2, color(color), false);
    }

    private static int color(GuiColor color) {
        return ConfigGuiColors.getColor(color);
    }

    private static void fill(GuiGraphics graphics, ImmutableRect2i area, GuiColor color) {
        graphics.fill(area.getX(), area.getY(), area.getX() + area.getWidth(), area.getY() + area.getHeight(), color(color));
    }

    /**
     * Draws a 1-pixel bevel inside the rectangle, dark on the top and left edges and light on the
     * bottom and right edges, so the area looks sunken.
     */
    private static void drawInsetBorder(GuiGraphics graphics, ImmutableRect2i area) {
        int x = area.getX();
        int y = area.getY();
        int right = x + area.getWidth();
        int bottom = y + area.getHeight();
        int dark = color(GuiColor.CONFIG_SCREEN_INSET_BORDER_DARK);
        int light = color(GuiColor.CONFIG_SCREEN_INSET_BORDER_LIGHT);
        graphics.fill(x, y, right, y + 1, dark);
        graphics.fill(x, y, x + 1, bottom, dark);
        graphics.fill(x, bottom - 1, right, bottom, light);
        graphics.fill(right - 1, y, right, bottom, light);
    }
}
