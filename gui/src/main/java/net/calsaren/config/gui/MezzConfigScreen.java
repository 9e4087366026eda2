/*
 * A full-screen editor that flattens every category of a ConfigScreenSchema into one ordered value
 * list. A single ConfigContentPage draws the entries, takes the input and holds the changes. init
 * lays out a title strip, the value list and a fixed-height info panel at the bottom, closing and
 * reopening the page each time. Mouse, key and character events go to the page. Closing tries to
 * apply the pending changes before returning to the parent, and removed closes the page.
 */
package net.calsaren.config.gui;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.calsaren.config.api.schema.IConfigSchema;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorFactory;
import net.calsaren.config.gui.textures.ConfigTextures;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The full config screen: every value of a schema on one content page, with the info panel below. */
public final class MezzConfigScreen extends Screen {

    /**
     * Sizes are in GUI pixels: a 6-pixel margin, a 22-pixel title strip and a 57-pixel info panel.
     */
    private static final int PADDING = 6;
    private static final int TITLE_HEIGHT = 22;
    private static final int INFO_HEIGHT = 57;

    private final @Nullable Screen parent;
    private final List<IConfigScreenValue<?>> values;
    private final ConfigContentPage page;
    private final ConfigInfoPanel infoPanel = new ConfigInfoPanel();
    /**
     * Both areas start empty and get their real bounds in init, which the screen runs before it
     * first renders.
     */
    private ImmutableRect2i listArea = ImmutableRect2i.EMPTY;
    private ImmutableRect2i infoArea = ImmutableRect2i.EMPTY;

    public MezzConfigScreen(@Nullable Screen parent, Component title, ConfigScreenSchema schema,
            Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors,
            Function<IConfigScreenValue<?>, Optional<IConfigSchema>> schemaResolver) {

        super(title);
        this.parent = parent;
        // Category structure is dropped: the page receives one flat list, with the first
        // category's values first.
        this.values = schema.getCategories().stream()
                .<IConfigScreenValue<?>>flatMap(category -> category.getConfigValues().stream())
                .toList();
        this.page = new ConfigContentPage(editors, 0, schemaResolver);
        this.page.showResetButtons();
    }

    @Override
    protected void init() {
        // init runs again when the window is resized, so the page is closed first and its entries
        // subscribe only once.
        this.page.close();
        this.page.open(this);
        this.page.setValues(this.values);
        // The column is at most 400 wide and keeps a 6-pixel margin on narrower windows. A
        // 320-wide screen gives width 308 at x 6; a 500-wide one gives 400 at x 50.
        final int width = Math.min(this.width - 2 * PADDING, 400);
        final int x = (this.width - width) / 2;
        // With height 240, the info panel spans y 177 to 234. The list runs from y 22 to 6 pixels
        // above the panel, a height of 149.
        this.infoArea = new ImmutableRect2i(x, this.height - PADDING - INFO_HEIGHT, width, INFO_HEIGHT);
        this.listArea = new ImmutableRect2i(x, TITLE_HEIGHT, width, this.infoArea.getY() - PADDING - TITLE_HEIGHT);
        // The entries are inset one pixel inside the list background. The whole screen less two
        // pixels on each side is passed as the second bound.
        this.page.updateBounds(this.listArea.insetBy(1), new ImmutableRect2i(0, 0, this.width, this.height).insetBy(2));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order is background, list fill, title, entries, info panel and popup, so each
        // later layer covers the earlier ones.
        ConfigTextures.get().getConfigScreenBackground().draw(graphics, new ImmutableRect2i(0, 0, this.width, this.height));
        // The page's scroll step runs once per frame, before the entries are drawn.
        this.page.stepScroll();
        graphics.fill(this.listArea.getX(), this.listArea.getY(), this.listArea.getX() + this.listArea.getWidth(),
                this.listArea.getY() + this.listArea.getHeight(), ConfigGuiColors.getColor(GuiColor.CONFIG_SCREEN_VALUE_AREA_BACKGROUND));
        // The title is centred in the 22-pixel strip; with a 9-pixel line height it is drawn at y
        // 6.
        graphics.text(this.font, this.getTitle(), (this.width - this.font.width(this.getTitle())) / 2, (TITLE_HEIGHT - this.font.lineHeight) / 2,
                ConfigGuiColors.getColor(GuiColor.CONFIG_SCREEN_TITLE_TEXT), false);
        this.page.draw(graphics, mouseX, mouseY);
        // A failed apply shows in the info panel, ahead of the hovered entry's info.
        this.infoPanel.updateSource(() -> this.page.getInfo(mouseX, mouseY), this.font, this.infoArea.getWidth(),
                this.infoArea.contains(mouseX, mouseY));
        this.infoPanel.draw(graphics, this.font, this.infoArea);
        // The popup is drawn last, so it lies over both the entries and the info panel.
        this.page.drawPopup(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only a click reports handled when the page took it. Release, drag, scroll, key release
        // and typed characters always report handled, and none of them reaches the base Screen.
        return this.page.mousePressed(event.x(), event.y(), event.button(), event.modifiers());
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        this.page.mouseReleased(event.x(), event.y(), event.button(), event.modifiers());
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        this.page.mouseDragged(event.x(), event.y(), event.button(), dragX, dragY);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        this.page.mouseScrolled(mouseX, mouseY, horizontal, vertical);
        return true;
    }

    /** The page gets keys first, so Escape closes an open popup before it closes the screen. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        // A key the page refuses falls through to Screen's handling, where Escape leads to
        // onClose.
        return this.page.keyPressed(event.key(), event.scancode(), event.modifiers()) || super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        this.page.keyReleased(event.key(), event.scancode(), event.modifiers());
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Character.toChars splits a code point above the basic plane into a surrogate pair. So
        // the page gets one or two chars per event; an emoji arrives as two calls.
        for (final char character : Character.toChars(event.codepoint())) {
            this.page.charTyped(character, event.modifiers());
        }
        return true;
    }

    /**
     * Input in progress is flushed first, so a half-typed value is applied too. When applying fails
     * the screen stays open and the page shows the failure.
     */
    @Override
    public void onClose() {
        this.page.cancelInput();
        // Only a true result leaves the screen. A null parent makes setScreen close the GUI and
        // return to the game.
        if (this.page.applyPendingChanges(List.of())) {
            this.minecraft.setScreen(this.parent);
        }
    }

    @Override
    public void removed() {
        // removed runs when another screen replaces this one, so the page is closed here as well
        // as at the start of each init.
        this.page.close();
    }
}
