/*
 * Wraps one entry's own input handler and filters which events reach it. User input passes only
 * when the entry is editable, has a non-empty area, and the pointer is inside both the viewport
 * and the entry. Scrolls need the same checks except the over-entry test. A filtered event yields
 * an empty Optional, and otherwise the wrapped handler's result is returned. The viewport is a
 * supplier so it tracks the page area.
 */
package net.calsaren.config.gui;

import java.util.Optional;
import java.util.function.Supplier;

import net.calsaren.config.gui.entries.ConfigEntryWidget;
import net.calsaren.config.gui.input.UserInput;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/** Forwards input to an entry's handler while the entry is editable and inside the viewport. */
final class ConfigEntryInputHandler implements ConfigInputHandler {

    private final ConfigEntryWidget<?> entry;
    private final ConfigInputHandler input;
    private final Supplier<ImmutableRect2i> viewport;

    /**
     * The entry's handler is created once here and lives as long as this wrapper, until setEntries
     * builds new wrappers.
     */
    ConfigEntryInputHandler(ConfigEntryWidget<?> entry, Supplier<ImmutableRect2i> viewport) {
        this.entry = entry;
        this.input = entry.createInputHandler();
        this.viewport = viewport;
    }

    @Override
    public Optional<ConfigInputHandler> handleUserInput(@Nullable Screen screen, UserInput event) {
        // The viewport test stops a row scrolled partly out of view from reacting to clicks on its
        // clipped part.
        if (!this.entry.isEditable()
                || this.entry.getArea().isEmpty()
                || !this.viewport.get().contains(event.getMouseX(), event.getMouseY())
                || !this.entry.isMouseOver(event.getMouseX(), event.getMouseY())) {
            return Optional.empty();
        }
        return this.input.handleUserInput(screen, event);
    }

    @Override
    public void unfocus() {
        this.input.unfocus();
    }

    @Override
    public Optional<ConfigInputHandler> handleMouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (this.entry.isEditable() && !this.entry.getArea().isEmpty()
                && this.viewport.get().contains(mouseX, mouseY)) {
            return this.input.handleMouseScrolled(mouseX, mouseY, deltaX, deltaY);
        }
        return Optional.empty();
    }
}
