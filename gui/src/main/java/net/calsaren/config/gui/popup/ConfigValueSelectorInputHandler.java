/*
 * Routes pointer input to whichever popup the screen currently supplies. While a popup is open,
 * every click is claimed, and closing always runs the close callback and then layout.
 */
package net.calsaren.config.gui.popup;

import java.util.Optional;
import java.util.function.Supplier;

import net.calsaren.config.gui.ConfigInputHandler;
import net.calsaren.config.gui.input.UserInput;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/** Sends clicks to the open popup; a click outside it closes it and goes nowhere else. */
public final class ConfigValueSelectorInputHandler implements ConfigInputHandler {
    private final Supplier<@Nullable ConfigPopupSelector> popup;
    private final Supplier<ImmutableRect2i> clipArea;
    private final Runnable closePopup;
    private final Runnable layout;

    public ConfigValueSelectorInputHandler(Supplier<@Nullable ConfigPopupSelector> popup, Supplier<ImmutableRect2i> clipArea,
            Runnable closePopup, Runnable layout) {
        this.popup = popup;
        this.clipArea = clipArea;
        this.closePopup = closePopup;
        this.layout = layout;
    }

    @Override
    public Optional<ConfigInputHandler> handleUserInput(@Nullable Screen screen, UserInput input) {
        final ConfigPopupSelector popup = this.popup.get();
        if (popup == null) {
            // The release of a press that closed the popup comes here too, and goes no further.
            return input.isExecute() ? Optional.of(this) : Optional.empty();
        }
        // A part of the popup cut off by the clip area counts as outside.
        final boolean inside = this.clipArea.get().contains(input.getMouseX(), input.getMouseY())
                && popup.isMouseOver(input.getMouseX(), input.getMouseY());
        if (!inside) {
            this.close();
        } else if (input.isExecute() && popup.mouseClicked(input.getMouseX(), input.getMouseY())) {
            this.close();
        }
        // Claimed in every case while a popup is open, so input never falls through to the entries
        // beneath it.
        return Optional.of(this);
    }

    private void close() {
        this.closePopup.run();
        // The popup is closed before layout runs, so layout sees it gone.
        this.layout.run();
    }

    @Override
    public void unfocus() {
    }

    @Override
    public Optional<ConfigInputHandler> handleMouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        final ConfigPopupSelector popup = this.popup.get();
        // Wheel events over the popup are claimed even when the list cannot scroll; elsewhere they
        // are left to other handlers.
        if (popup != null && popup.isMouseOver(mouseX, mouseY)) {
            popup.mouseScrolled(deltaY);
            return Optional.of(this);
        }
        return Optional.empty();
    }
}
