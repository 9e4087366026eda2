/*
 * Routes the content page's raw mouse and keyboard callbacks to the scrollbar, the open popup or
 * the entries. Mouse events go through a ConfigInputRouter that setEntries rebuilds. Its handler
 * list holds the popup handler first, then one ConfigEntryInputHandler per visible entry. Key and
 * character events skip the router and go straight to ConfigEditorInteraction. A press becomes a
 * SIMULATE input and a release becomes an EXECUTE input. After scroll or release handling, the
 * layout callback runs so entry and popup bounds follow the new state. The scroll state, the
 * interaction and the parent and area suppliers are shared with the owning page.
 */
package net.calsaren.config.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.calsaren.config.gui.entries.ConfigEntryWidget;
import net.calsaren.config.gui.input.InputType;
import net.calsaren.config.gui.input.UserInput;
import net.calsaren.config.gui.popup.ConfigPopupSelector;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/** Routes mouse and keyboard input of the content page to scrolling, the popup and the entries. */
final class ConfigContentInputHandler {

    private final ConfigScrollState scroll;
    private final ConfigEditorInteraction interaction;
    private final Supplier<@Nullable Screen> parent;
    private final Supplier<ImmutableRect2i> area;
    private final Runnable layout;
    /**
     * Starts with no handlers, so mouse input that arrives before the first setEntries call
     * reaches nothing.
     */
    private ConfigInputRouter router = new ConfigInputRouter(List.of());

    ConfigContentInputHandler(ConfigScrollState scroll, ConfigEditorInteraction interaction,
            Supplier<@Nullable Screen> parent, Supplier<ImmutableRect2i> area, Runnable layout) {

        this.scroll = scroll;
        this.interaction = interaction;
        this.parent = parent;
        this.area = area;
        this.layout = layout;
    }

    /**
     * Replaces the router as a whole, with the popup handler first in the list. Entry handlers
     * read the area through the supplier, so later bounds changes apply without rebuilding.
     */
    void setEntries(List<ConfigEntryWidget<?>> entries) {
        final List<ConfigInputHandler> handlers = new ArrayList<>();
        handlers.add(this.interaction.createPopupInputHandler(this.layout));
        entries.stream().map(entry -> new ConfigEntryInputHandler(entry, this.area)).forEach(handlers::add);
        this.router = new ConfigInputRouter(handlers);
    }

    private boolean hasPopup() {
        return this.interaction.getPopup() != null;
    }

    /**
     * A scrollbar drag wins only while no popup is open, the button is left and startDrag returns
     * true. Otherwise the press goes to the router, and false is returned when fromVanilla yields
     * nothing.
     */
    public boolean mousePressed(double mouseX, double mouseY, int button, int modifiers) {
        if (!this.hasPopup() && button == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && this.scroll.startDrag(mouseX, mouseY)) {
            this.layout.run();
            return true;
        }
        final Optional<UserInput> input = UserInput.fromVanilla(mouseX, mouseY, button, modifiers, InputType.SIMULATE);
        return input.map(event -> this.router.handleUserInput(this.parent.get(), event)).orElse(false);
    }

    public void mouseReleased(double mouseX, double mouseY, int button, int modifiers) {
        // A true result from drag means a scrollbar drag is active. The release moves it to the
        // final position and ends it, and the entries never see that release.
        if (this.scroll.drag(mouseY)) {
            this.scroll.stopDrag();
            this.layout.run();
            return;
        }
        final Optional<UserInput> input = UserInput.fromVanilla(mouseX, mouseY, button, modifiers, InputType.EXECUTE);
        input.ifPresent(event -> this.router.handleUserInput(this.parent.get(), event));
        // Runs after every non-scrollbar release, even when fromVanilla produced no input.
        this.layout.run();
    }

    public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.scroll.drag(mouseY)) {
            this.layout.run();
        } else {
            final boolean handled = this.router.handleMouseDragged(this.parent.get(), mouseX, mouseY, button, deltaX, deltaY);
            // If a handler took the drag and auto-scroll both is allowed and moves the content,
            // the same drag is delivered again after layout. The handler then sees the pointer
            // against the shifted entries.
            if (handled && this.router.allowsContentAutoScrollForDrag(button)
                    && this.scroll.autoScrollForDrag(mouseY)) {
                this.layout.run();
                this.router.handleMouseDragged(this.parent.get(), mouseX, mouseY, button, deltaX, deltaY);
            }
        }
    }

    /**
     * The router gets the scroll first. The page itself scrolls only when nothing handled it, no
     * popup is open and the pointer lies inside the area.
     */
    public void mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (!this.router.handleMouseScrolled(mouseX, mouseY, deltaX, deltaY)) {
            if (this.hasPopup()) {
                return;
            }
            if (!this.area.get().contains(mouseX, mouseY)) {
                return;
            }
            this.scroll.scroll(deltaY);
        }
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (this.hasPopup()) {
            this.interaction.popupKeyPressed(keyCode, scanCode, modifiers);
            // A dropdown captures subsequent input while it is open, even when no
            // child of the dropdown recognises the key.
            return true;
        }
        // Keyboard-capturing editors need every key while they are active.
        final boolean capturingInput = this.interaction.isCapturingKeyboardInput();
        // Capturing is read before the key is delivered. A key that ends capturing, for example by
        // confirming an edit, still returns true.
        final boolean handledEntry = this.interaction.keyPressed(keyCode, scanCode, modifiers);
        return handledEntry || capturingInput;
    }

    /**
     * Releases always go to the entries, even while a popup is open.
     */
    public void keyReleased(int keyCode, int scanCode, int modifiers) {
        this.interaction.keyReleased(keyCode, scanCode, modifiers);
    }

    /**
     * While a popup is open it receives characters exclusively.
     */
    public void charTyped(char codePoint, int modifiers) {
        final ConfigPopupSelector popup = this.interaction.getPopup();
        if (popup != null) {
            popup.charTyped(codePoint, modifiers);
        } else {
            this.interaction.charTyped(codePoint, modifiers);
        }
    }

    /**
     * Flushes pending entry input and closes the popup through the interaction before the drag
     * stops. The page calls this before swapping entries and on close.
     */
    public void cancelInput() {
        this.interaction.flushPendingInput(this.router);
        this.scroll.stopDrag();
    }
}
