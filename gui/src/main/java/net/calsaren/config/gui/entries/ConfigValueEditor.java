package net.calsaren.config.gui.entries;

import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * The editor part of an entry row. The entry owns the value; the editor shows context.getValue()
 * and hands new values to context.setValue.
 */
public abstract class ConfigValueEditor<T> {
    protected final Context<T> context;

    protected ConfigValueEditor(Context<T> context) {
        this.context = context;
    }

    public abstract void draw(GuiGraphics graphics, ImmutableRect2i area, int mouseX, int mouseY, boolean hovered);

    /** A left click released inside the editor area. */
    public abstract boolean mouseClicked(ImmutableRect2i area, double mouseX, double mouseY, int button);

    public boolean isCapturingKeyboardInput() {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return false;
    }

    /** Another part of the page took the input: stop capturing. */
    public void unfocus() {
    }

    /** The value changed from elsewhere. */
    public void refresh() {
    }

    public interface Context<T> {
        /** The value the entry shows: its pending change, else the current value. */
        T getValue();

        /** Applies at once or keeps as the pending change, per the value's apply mode. */
        void setValue(T newValue);

        /** Shows a refusal in the entry's info and in red; null clears it. */
        void setFailure(@Nullable Component failure);
    }
}
