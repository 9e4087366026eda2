/*
 * Holds the page's single popup and forwards key and character events to the entries. Opening a
 * popup first closes the old one, so at most one is open. The old popup gets onClosed before the
 * new one gets its bounds and then onOpened. Forwarding walks the supplied visible entries in
 * order, skips non-editable ones and stops at the first that returns true. The clip area is read
 * through a supplier whenever popup bounds are updated.
 */
package net.calsaren.config.gui;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.calsaren.config.gui.entries.ConfigEntryWidget;
import net.calsaren.config.gui.popup.ConfigPopupSelector;
import net.calsaren.config.gui.popup.ConfigValueSelectorInputHandler;
import net.calsaren.config.gui.util.ImmutableRect2i;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

final class ConfigEditorInteraction {

    private final Supplier<List<ConfigEntryWidget<?>>> entries;
    private final Supplier<ImmutableRect2i> popupClipArea;
    private @Nullable ConfigPopupSelector popup;

    ConfigEditorInteraction(Supplier<List<ConfigEntryWidget<?>>> entries,
            Supplier<ImmutableRect2i> popupClipArea) {
        this.entries = entries;
        this.popupClipArea = popupClipArea;
    }

    void close() {
        this.closePopup();
    }

    /**
     * The handler reads the popup through getPopup, so it always sees the current one, and it may
     * close it.
     */
    ConfigInputHandler createPopupInputHandler(Runnable layout) {
        return new ConfigValueSelectorInputHandler(this::getPopup, this.popupClipArea, this::closePopup, layout);
    }

    @Nullable ConfigPopupSelector getPopup() {
        return this.popup;
    }

    void openPopup(ConfigPopupSelector popup) {
        this.closePopup();
        this.popup = popup;
        // Bounds are set before onOpened, so the popup already has its area when notified.
        this.updatePopupBounds();
        popup.onOpened();
    }

    /**
     * The field is cleared before onClosed runs. During the callback getPopup returns null, and a
     * nested close does nothing.
     */
    private void closePopup() {
        final ConfigPopupSelector old = this.popup;
        this.popup = null;
        if (old != null) old.onClosed();
    }

    void updatePopupBounds() {
        if (this.popup != null) {
            this.popup.updateBounds(this.popupClipArea.get());
        }
    }

    boolean popupKeyPressed(int keyCode, int scanCode, int modifiers) {
        if (this.popup == null) return false;
        if (this.popup.keyPressed(keyCode, scanCode, modifiers)) return true;
        // Escape closes the popup only when the popup itself did not consume the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.closePopup();
            return true;
        }
        return false;
    }

    boolean isCapturingKeyboardInput() {
        return this.forward(ConfigEntryWidget::isCapturingKeyboardInput);
    }

    boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return this.forward(entry -> entry.keyPressed(keyCode, scanCode, modifiers));
    }

    boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return this.forward(entry -> entry.keyReleased(keyCode, scanCode, modifiers));
    }

    boolean charTyped(char codePoint, int modifiers) {
        return this.forward(entry -> entry.charTyped(codePoint, modifiers));
    }

    /**
     * anyMatch stops at the first editable entry that returns true, so only that entry receives a
     * key or character. An empty list gives false.
     */
    private boolean forward(Predicate<ConfigEntryWidget<?>> handler) {
        return this.entries.get().stream()
                .filter(ConfigEntryWidget::isEditable)
                .anyMatch(handler);
    }

    /**
     * The router's GUI-change handling runs while the popup is still open, and the popup closes
     * afterwards.
     */
    void flushPendingInput(ConfigInputRouter input) {
        input.handleGuiChange();
        this.closePopup();
    }
}
