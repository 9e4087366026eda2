package net.calsaren.config.gui;

import java.util.List;
import java.util.Optional;

import net.calsaren.config.gui.input.UserInput;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/**
 * Offers a press (SIMULATE) to the handlers in order; the first that takes it becomes focused and
 * gets the EXECUTE release, wherever the pointer is by then.
 */
final class ConfigInputRouter {
    private final List<ConfigInputHandler> handlers;
    private @Nullable ConfigInputHandler focused;

    ConfigInputRouter(List<ConfigInputHandler> handlers) {
        this.handlers = handlers;
    }

    boolean handleUserInput(@Nullable Screen screen, UserInput input) {
        if (input.isExecute()) {
            // A release without a focused handler had no handled press, so it does nothing.
            return this.focused != null && this.focused.handleUserInput(screen, input).isPresent();
        }
        for (final ConfigInputHandler handler : this.handlers) {
            final Optional<ConfigInputHandler> taken = handler.handleUserInput(screen, input);
            if (taken.isPresent()) {
                this.focus(taken.get());
                return true;
            }
        }
        this.focus(null);
        return false;
    }

    /** No handler takes drags, so none is handled and none scrolls the content. */
    boolean handleMouseDragged(@Nullable Screen screen, double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    boolean allowsContentAutoScrollForDrag(int button) {
        return false;
    }

    boolean handleMouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        for (final ConfigInputHandler handler : this.handlers) {
            if (handler.handleMouseScrolled(mouseX, mouseY, deltaX, deltaY).isPresent()) {
                return true;
            }
        }
        return false;
    }

    /** Every handler is told, since a handler may keep state for input it did not pass on. */
    void handleGuiChange() {
        this.focused = null;
        this.handlers.forEach(ConfigInputHandler::unfocus);
    }

    private void focus(@Nullable ConfigInputHandler handler) {
        final ConfigInputHandler old = this.focused;
        this.focused = handler;
        if (old != null && old != handler) {
            old.unfocus();
        }
    }
}
