/*
 * Edits a value as the text its serializer produces. While unfocused it shows the serialized shown
 * value. A click starts editing a copy of that text: typed characters are appended, Backspace
 * drops the last one, Enter commits and Escape leaves without applying. A commit parses the text
 * with the serializer. A refusal keeps the field focused and reports the message through
 * setFailure. A success ends focus and passes the value to context.setValue. unfocus commits any
 * edit in progress.
 */
package net.calsaren.config.gui.entries;

import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Text, numbers, colours, ranges and lists: the serializer's text form, parsed back by the
 * serializer on Enter.
 */
final class ConfigTextFieldEditor<T> extends ConfigValueEditor<T> {
    private final IConfigValueSerializer<T> serializer;
    /**
     * True while the field takes the keyboard; the entry reports this through
     * isCapturingKeyboardInput.
     */
    private boolean focused;
    /**
     * The edited text; it only means anything while focused.
     */
    private String text = "";

    ConfigTextFieldEditor(IConfigValueSerializer<T> serializer, Context<T> context) {
        super(context);
        this.serializer = serializer;
    }

    @Override
    public void draw(GuiGraphics graphics, ImmutableRect2i area, int mouseX, int mouseY, boolean hovered) {
        final Font font = Minecraft.getInstance().font;
        ConfigEntryWidget.drawField(graphics, area, this.focused);
        // The underscore marks the typing position at the end.
        final String shown = this.focused ? this.text + "_" : this.serializer.serialize(this.context.getValue());
        // While typing, the end of the text stays visible.
        final String visible = this.focused
                ? new StringBuilder(font.plainSubstrByWidth(new StringBuilder(shown).reverse().toString(), area.getWidth() - 6)).reverse().toString()
                : font.plainSubstrByWidth(shown, area.getWidth() - 6);
        ConfigEntryWidget.drawFittedText(graphics, font, Component.literal(visible),
                new ImmutableRect2i(area.getX() + 3, area.getY(), area.getWidth() - 6, area.getHeight()), ConfigGuiColors.getColor(GuiColor.CONFIG_ENTRY_TEXT), false);
    }

    @Override
    public boolean mouseClicked(ImmutableRect2i area, double mouseX, double mouseY, int button) {
        // A click while focused keeps the typed text instead of reloading it.
        if (!this.focused) {
            this.focused = true;
            this.text = this.serializer.serialize(this.context.getValue());
        }
        return true;
    }

    @Override
    public boolean isCapturingKeyboardInput() {
        return this.focused;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!this.focused) return false;
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                // Removes one char, so a surrogate pair needs two presses.
                if (!this.text.isEmpty()) this.text = this.text.substring(0, this.text.length() - 1);
            }
            // Both the main and the keypad Enter commit.
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> this.commit();
            case GLFW.GLFW_KEY_ESCAPE -> {
                // Escape drops the edit without applying it; the next click reloads the text from
                // the value.
                this.focused = false;
                this.context.setFailure(null);
            }
            default -> {
            }
        }
        // Every key is consumed while focused, including keys with no action here.
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!this.focused) return false;
        // Characters are always appended at the end; there is no cursor movement.
        this.text += codePoint;
        return true;
    }

    private void commit() {
        final T parsed;
        try {
            // Only IllegalArgumentException is treated as a refusal; other exceptions propagate.
            parsed = this.serializer.deserialize(this.text);
        } catch (IllegalArgumentException e) {
            // A refused text stays in the field, so it can be mended.
            this.context.setFailure(Component.literal(String.valueOf(e.getMessage())));
            return;
        }
        // Focus ends before setValue, whose refresh and layout then see the field as unfocused; if
        // the value isn't editable, the edit is lost.
        this.focused = false;
        this.context.setValue(parsed);
    }

    @Override
    public void unfocus() {
        // The page flushes input in progress this way, so what was typed is applied.
        if (this.focused) this.commit();
        // After a refused commit here, focus still ends; the failure stays set and the text is
        // reloaded on the next click.
        this.focused = false;
    }
}
