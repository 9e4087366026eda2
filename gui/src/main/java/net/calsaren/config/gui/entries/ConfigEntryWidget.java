/*
 * Runs one config row: a name label, an editor area to the right of it and an optional reset
 * button at the far right. The entry is its editor's Context. The editor reads the shown value
 * through getValue and writes through setValue. setValue either passes an immediate change to the
 * handler or records a pending value, then refreshes the editor and reruns the page layout. The
 * page reads pending changes with getPendingChange and clears them with discardPendingChange.
 * Every rectangle the row draws or hit-tests is derived from the area last given to updateBounds.
 */
package net.calsaren.config.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.ConfigInputHandler;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.ConfigValueLocalization;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.input.UserInput;
import net.calsaren.config.gui.model.ConfigValueChange;
import net.calsaren.config.gui.textures.ConfigTextures;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * One entry row: the value's name at the left, its editor at the right and an optional reset
 * button. Edits become a pending change, or go straight to the immediate change handler when the
 * value applies immediately.
 */
public class ConfigEntryWidget<T> implements ConfigValueEditor.Context<T> {

    /**
     * Row height, also used as the label height; the editor gets HEIGHT - 4 = 18 pixels, starting
     * 2 below the row top.
     */
    private static final int HEIGHT = 22;
    /**
     * Side of the square reset button; in a 22-pixel row it sits (22 - 18) / 2 = 2 pixels below
     * the top.
     */
    private static final int RESET_SIZE = 18;
    /**
     * Opaque ARGB colour for the label; the info line uses only its RGB part.
     */
    private static final int FAILURE_COLOR = 0xFFFF5555;

    private final IConfigScreenValue<T> value;
    private final ConfigTextures textures;
    private final Runnable layout;
    private final ConfigValueEditor<T> editor;
    /**
     * Stays empty until updateBounds is called, so every derived rectangle is empty before then.
     */
    private ImmutableRect2i area = ImmutableRect2i.EMPTY;
    private boolean showResetButton = true;
    /**
     * Lower bound on the width given to the editor and reset button; zero until the page sets it.
     */
    private int minimumNameRightReserve;
    /**
     * Until setImmediateChangeHandler is called, immediate edits go to a handler that does
     * nothing.
     */
    private Consumer<ConfigValueChange<?>> immediateChangeHandler = change -> {};
    private @Nullable T pendingValue;
    /**
     * The flag, not a null check, marks a pending change, so a pending value may itself be null.
     */
    private boolean hasPendingValue;
    private @Nullable Component failure;
    /**
     * Non-null exactly while a listener is registered on the value.
     */
    private @Nullable Runnable unsubscribe;

    ConfigEntryWidget(IConfigScreenValue<T> value, ConfigTextures textures, Runnable layout,
            Function<ConfigValueEditor.Context<T>, ConfigValueEditor<T>> editor) {
        this.value = value;
        this.textures = textures;
        this.layout = layout;
        // The editor factory runs last, after value, textures and layout are set, because an
        // editor may call back into getValue from its own constructor.
        this.editor = editor.apply(this);
    }

    public static int getMinimumHeight() {
        return HEIGHT;
    }

    @Override
    public T getValue() {
        return this.hasPendingValue ? this.pendingValue : this.value.getValue();
    }

    @Override
    public void setValue(T newValue) {
        // Edits to a non-editable value are dropped, leaving any failure shown.
        if (!this.isEditable()) return;
        this.failure = null;
        if (this.value.getApplyMode() == ConfigValueApplyMode.IMMEDIATE) {
            // Discarding first makes getValue fall back to the stored value; it also refreshes the
            // editor.
            this.discardPendingChange();
            this.immediateChangeHandler.accept(new ConfigValueChange<>(this.value, newValue));
        } else {
            // Editing back to the current value leaves nothing pending.
            this.hasPendingValue = !Objects.equals(newValue, this.value.getValue());
            this.pendingValue = this.hasPendingValue ? newValue : null;
        }
        // The editor refreshes before layout runs, so the layout sees the editor's new state.
        this.editor.refresh();
        this.layout.run();
    }

    @Override
    public void setFailure(@Nullable Component failure) {
        // Nothing is redrawn here; draw and getInfoWithAccess read the field on their next call.
        this.failure = failure;
    }

    public void subscribeToConfigValue() {
        // The guard keeps repeated calls from registering a second listener.
        if (this.unsubscribe == null) {
            // An outside change only refreshes the editor; a pending value is kept and still shown
            // over it.
            this.unsubscribe = this.value.addListener(newValue -> this.editor.refresh());
        }
    }

    public void unsubscribeFromConfigValue() {
        if (this.unsubscribe != null) {
            this.unsubscribe.run();
            this.unsubscribe = null;
        }
    }

    public void setShowResetButton(boolean showResetButton) {
        this.showResetButton = showResetButton;
    }

    public void setMinimumNameRightReserve(int minimumNameRightReserve) {
        this.minimumNameRightReserve = minimumNameRightReserve;
    }

    public void setImmediateChangeHandler(Consumer<ConfigValueChange<?>> immediateChangeHandler) {
        this.immediateChangeHandler = immediateChangeHandler;
    }

    public Optional<ConfigValueChange<?>> getPendingChange() {
        if (!this.hasPendingValue) return Optional.empty();
        return Optional.of(new ConfigValueChange<>(this.value, this.pendingValue));
    }

    public void discardPendingChange() {
        this.hasPendingValue = false;
        this.pendingValue = null;
        this.editor.refresh();
    }

    public boolean isEditable() {
        return this.value.isEditable();
    }

    public void updateBounds(ImmutableRect2i area) {
        this.area = area;
    }

    public ImmutableRect2i getArea() {
        return this.area;
    }

    public int getHeight() {
        return HEIGHT;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return this.area.contains(mouseX, mouseY);
    }

    public ImmutableRect2i getLabelArea() {
        // The label takes what the editor reserve leaves; with a 300-pixel row and a reserve of
        // 120, the label is 180 wide.
        return new ImmutableRect2i(this.area.getX(), this.area.getY(),
                this.area.getWidth() - this.getNameRightReserve(), HEIGHT);
    }

    private int getNameRightReserve() {
        // The editor takes two fifths of the row, never less than the reserve the page asks for.
        return Math.max(this.minimumNameRightReserve, this.area.getWidth() * 2 / 5);
    }

    private ImmutableRect2i getResetArea() {
        if (!this.showResetButton) return ImmutableRect2i.EMPTY;
        // The button's right edge is 2 pixels inside the row's right edge.
        return new ImmutableRect2i(this.area.getX() + this.area.getWidth() - RESET_SIZE - 2,
                this.area.getY() + (HEIGHT - RESET_SIZE) / 2, RESET_SIZE, RESET_SIZE);
    }

    private ImmutableRect2i getEditorArea() {
        final int reset = this.showResetButton ? RESET_SIZE + 2 : 0;
        final int x = this.area.getX() + this.area.getWidth() - this.getNameRightReserve();
        // With x = 0, width 300 and a reserve of 120, the editor starts at 180 and is 300 - 20 - 2
        // - 180 = 98 wide; without the reset button it is 118.
        return new ImmutableRect2i(x, this.area.getY() + 2, this.area.getX() + this.area.getWidth() - reset - 2 - x, HEIGHT - 4);
    }

    private boolean canReset() {
        // Compares the shown value, so a pending edit away from the default enables the button.
        return this.isEditable() && !Objects.equals(this.getValue(), this.value.getDefaultValue());
    }

    public boolean isCapturingKeyboardInput() {
        return this.editor.isCapturingKeyboardInput();
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return this.editor.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return this.editor.charTyped(codePoint, modifiers);
    }

    /**
     * The description line is left out when it renders as an empty string.
     */
    public @Nullable ConfigInfo getInfoWithAccess(int mouseX, int mouseY) {
        final List<Component> lines = new ArrayList<>();
        final Component description = ConfigValueLocalization.getDescription(this.value);
        if (!description.getString().isEmpty()) lines.add(description);
        // The tooltip line is tinted with the failure colour's RGB part only.
        if (this.failure != null) lines.add(this.failure.copy().withColor(FAILURE_COLOR & 0xFFFFFF));
        return new ConfigInfo(ConfigValueLocalization.getName(this.value), lines);
    }

    public ConfigInputHandler createInputHandler() {
        return new ConfigInputHandler() {
            @Override
            public Optional<ConfigInputHandler> handleUserInput(@Nullable Screen screen, UserInput input) {
                final ImmutableRect2i editorArea = ConfigEntryWidget.this.getEditorArea();
                final boolean onEditor = editorArea.contains(input.getMouseX(), input.getMouseY());
                final boolean onReset = ConfigEntryWidget.this.getResetArea().contains(input.getMouseX(), input.getMouseY());
                // This reads as (on neither part) or (not the left button); presses and releases
                // both reach here.
                if (!onEditor && !onReset || input.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return Optional.empty();
                // The press only claims the click; the release acts.
                if (input.isExecute()) {
                    if (onReset) {
                        if (ConfigEntryWidget.this.canReset()) {
                            // Resetting goes through setValue, so it follows the apply mode and
                            // pending rules like any edit.
                            ConfigEntryWidget.this.setValue(ConfigEntryWidget.this.value.getDefaultValue());
                        }
                    } else {
                        ConfigEntryWidget.this.editor.mouseClicked(editorArea, input.getMouseX(), input.getMouseY(), input.getButton());
                    }
                }
                // Returning this handler keeps it in charge after the press, so the release comes
                // back here.
                return Optional.of(this);
            }

            @Override
            public void unfocus() {
                ConfigEntryWidget.this.editor.unfocus();
            }

            @Override
            public Optional<ConfigInputHandler> handleMouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
                // Scrolling is never claimed by a row.
                return Optional.empty();
            }
        };
    }

    public void draw(GuiGraphics graphics, int mouseX, int mouseY, boolean hoverEnabled, int index, ImmutableRect2i clipArea) {
        final Font font = Minecraft.getInstance().font;
        final boolean hovered = hoverEnabled && this.isMouseOver(mouseX, mouseY);
        // A failure overrides the normal colour; a non-editable value uses the secondary text
        // colour.
        final int color = this.failure != null ? FAILURE_COLOR
                : ConfigGuiColors.getColor(this.isEditable() ? GuiColor.CONFIG_ENTRY_TEXT : GuiColor.CONFIG_ENTRY_SECONDARY_TEXT);
        final ImmutableRect2i label = this.getLabelArea();
        // The name is inset 4 pixels on each side of the label area and cut off where it no longer
        // fits.
        drawFittedText(graphics, font, ConfigValueLocalization.getName(this.value),
                new ImmutableRect2i(label.getX() + 4, label.getY(), label.getWidth() - 8, label.getHeight()), color, false);
        // When the row isn't hovered, the editor gets -1 in place of the mouse coordinates and
        // hovered false.
        this.editor.draw(graphics, this.getEditorArea(), hovered ? mouseX : -1, hovered ? mouseY : -1, hovered);
        final ImmutableRect2i reset = this.getResetArea();
        if (!reset.isEmpty()) {
            final boolean active = this.canReset();
            // The button shows its disabled look when there is nothing to reset; the highlight
            // needs an active button, a hovered row and the mouse inside the button.
            drawButtonBackground(graphics, this.textures, reset, active, active && hovered && reset.contains(mouseX, mouseY));
            drawCenteredButtonText(graphics, font, Component.literal("\u21BA"), reset, color);
        }
    }

    /** The quick menu's editor view of the row: the name and the value, no editor. */
    public void drawSelectionPreview(GuiGraphics graphics, double mouseX, double mouseY, boolean hoverEnabled, int row, boolean selected) {
        final Font font = Minecraft.getInstance().font;
        final ImmutableRect2i label = this.getLabelArea();
        final int color = ConfigGuiColors.getColor(selected ? GuiColor.CONFIG_ENTRY_TEXT : GuiColor.CONFIG_ENTRY_SECONDARY_TEXT);
        // Uses getValue, so a pending edit shows in the preview; the editor type's string form is
        // passed to the metadata's localized value name.
        final Component text = Component.empty().append(ConfigValueLocalization.getName(this.value)).append(": ")
                .append(this.value.getEditorMetadata().getLocalizedValueName(
                        this.value.getEditorMetadata().getEditorType().toString(), this.getValue()));
        drawFittedText(graphics, font, text,
                new ImmutableRect2i(label.getX() + 4, label.getY(), label.getWidth() - 8, label.getHeight()), color, false);
    }

    public static void drawButtonBackground(GuiGraphics graphics, ConfigTextures textures, ImmutableRect2i area,
            boolean active, boolean hovered) {
        // A disabled button ignores hover.
        final ConfigTextures.Sprite sprite = !active ? textures.getButtonDisabled()
                : hovered ? textures.getButtonHighlight() : textures.getButton();
        sprite.draw(graphics, area);
    }

    /** A field's frame is light, or white while the field takes the keyboard. */
    public static void drawField(GuiGraphics graphics, ImmutableRect2i area, boolean active) {
        final int x2 = area.getX() + area.getWidth();
        final int y2 = area.getY() + area.getHeight();
        // The first fill paints the whole area in the frame colour, and the second paints the
        // background one pixel inside it, leaving a one-pixel border.
        graphics.fill(area.getX(), area.getY(), x2, y2, ConfigGuiColors.getColor(active ? GuiColor.CONFIG_ENTRY_TEXT : GuiColor.CONFIG_SCREEN_INSET_BORDER_LIGHT));
        graphics.fill(area.getX() + 1, area.getY() + 1, x2 - 1, y2 - 1, ConfigGuiColors.getColor(GuiColor.CONFIG_SCREEN_VALUE_AREA_BACKGROUND));
    }

    public static void drawCenteredButtonText(GuiGraphics graphics, Font font, Component text, ImmutableRect2i area, int color) {
        // The text is cut to the width less 4 and centred; for a height of 18 and a line height of
        // 9, it sits (18 - 9 + 1) / 2 = 5 below the top.
        final String visible = font.plainSubstrByWidth(text.getString(), area.getWidth() - 4);
        graphics.text(font, visible, area.getX() + (area.getWidth() - font.width(visible)) / 2,
                area.getY() + (area.getHeight() - font.lineHeight + 1) / 2, color, true);
    }

    public static void drawFittedText(GuiGraphics graphics, Font font, Component text, ImmutableRect2i area, int color,
            boolean shadow) {
        // Cuts the end of the text off at the area's width, with no ellipsis, and centres it
        // vertically the same way as button text.
        final String visible = font.plainSubstrByWidth(text.getString(), area.getWidth());
        graphics.text(font, visible, area.getX(), area.getY() + (area.getHeight() - font.lineHeight + 1) / 2, color, shadow);
    }
}
