/*
 * Runs one quick config menu drawn over another screen, joining a row and selection model, a
 * layout, a view and an input handler around a shared content page. open stores the anchor
 * callbacks, attaches to the current screen and registers with QuickMenuManager if the first
 * refresh leaves it open. refresh closes the menu when its parent screen is no longer current, it
 * is no longer available, or the layout cannot be placed; otherwise it pushes fresh rows to the
 * page. close applies a pending selection change through the page before releasing its parts, and
 * activate handles clicks on controls and options and then refreshes.
 */
package net.calsaren.config.gui.quickmenu;

import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenLayout;
import net.calsaren.config.gui.MezzConfigScreen;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.IConfigScreenFactory;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IQuickConfigMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

import org.jspecify.annotations.Nullable;

final class QuickConfigMenu<T> implements IQuickConfigMenu {
    private final ConfigContentPage page;
    private final QuickMenuModel<T> model; private final QuickMenuLayout layout;
    private final QuickMenuView<T> view; private final QuickMenuInputHandler<T> input;
    private final IConfigScreenFactory screenFactory;
    /**
     * These defaults stand until the first open: an empty anchor, never available, a no-op click
     * and no info.
     */
    private Supplier<Rect2i> anchor = () -> new Rect2i(0, 0, 0, 0);
    private BooleanSupplier available = () -> false; private Runnable onAnchorClick = () -> {};
    private Supplier<@Nullable ConfigInfo> anchorInfo = () -> null;
    /**
     * Set exactly while the menu is open; isOpen reads only this field.
     */
    private @Nullable Screen parent;

    QuickConfigMenu(Component title, List<QuickMenuModel.Row<T>> options, IConfigScreenValue<List<T>> selection, ConfigContentPage page, IConfigScreenFactory screenFactory) {
        this.screenFactory = screenFactory; this.page = page;
        // Selection changes from the model become changes of the selection value on the page.
        this.model = new QuickMenuModel<>(options, selection, changed -> page.applyChange(selection, changed));
        this.layout = new QuickMenuLayout(page); this.view = new QuickMenuView<>(title, model, page, layout);
        this.input = new QuickMenuInputHandler<>(this, model, page, layout);
    }

    public boolean open(Supplier<Rect2i> anchor, BooleanSupplier available, Runnable onAnchorClick, Supplier<@Nullable ConfigInfo> anchorInfo) {
        // Closing first saves and unregisters any earlier session before the new callbacks replace
        // the old ones.
        close(); this.anchor = Objects.requireNonNull(anchor); this.available = Objects.requireNonNull(available);
        this.onAnchorClick = Objects.requireNonNull(onAnchorClick); this.anchorInfo = Objects.requireNonNull(anchorInfo);
        // No menu opens over a MezzConfigScreen; the call returns false with the new callbacks
        // already stored.
        Screen current = Minecraft.getInstance().screen; if (current instanceof MezzConfigScreen) return false;
        // With no current screen the parent stays null, refresh returns early and open reports
        // false.
        parent = current; if (parent != null) page.open(parent); refresh();
        if (isOpen()) QuickMenuManager.open(this);
        return isOpen();
    }

    public void close() {
        QuickMenuManager.closed(this); input.cancelInput();
        // The selection is marked saved only when a parent was set and the page accepted the
        // pending change.
        if (parent != null && page.applyPendingChanges(model.selection().getPendingChange().stream().toList()))
            model.selection().saved();
        page.close(); parent = null; model.close(); layout.close();
    }

    public boolean isOpen() { return parent != null; }
    void refresh() {
        // A changed screen or an unavailable menu closes it; the null check below then stops the
        // refresh.
        if (parent != null && (parent != Minecraft.getInstance().screen || !available.getAsBoolean())) close();
        Screen screen = parent; if (screen == null) return;
        // Clearing focus and dragging stops the parent screen's widgets from keeping input while
        // the menu is shown.
        screen.setFocused(null); screen.setDragging(false); input.validateSelection();
        page.setValues(model.refreshRows());
        Window window = Minecraft.getInstance().getWindow();
        // If the layout cannot be placed for the anchor and the scaled window size, the menu
        // closes.
        if (!layout.update(anchor.get(), window.getGuiScaledWidth(), window.getGuiScaledHeight(), input::cancelInput)) close();
    }

    QuickMenuInputHandler<T> input() { return input; }
    void draw(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The resize handle is read before this frame's scroll step.
        if (!isOpen()) return; ConfigScreenLayout.ResizeHandle resize = input.resizeHandleAt(mouseX, mouseY); input.stepScroll();
        view.draw(guiGraphics, mouseX, mouseY, resize, input.reorderPreview(), isMouseOverAnchor(mouseX, mouseY), anchorInfo);
    }

    void activate(QuickMenuTarget<T> target) {
        switch (target) {
            case QuickMenuTarget.Control<T> control -> {
                switch (control.action()) {
                    case CLOSE -> close();
                    // The anchor action runs only after the menu has closed and unregistered.
                    case ANCHOR -> { Runnable action = onAnchorClick; close(); action.run(); }
                    // The parent is captured first because close clears it, so the full config
                    // screen returns to the screen the menu was over.
                    case FULL_CONFIG -> { Screen parentScreen = parent; close(); Minecraft.getInstance().setScreen(screenFactory.create(parentScreen)); }
                    case EDIT -> { page.cancelInput(); model.toggleEditing(); }
                    default -> {}
                }
            }
            case QuickMenuTarget.Option<T> option -> {
                switch (option.action()) {
                    case MEMBERSHIP -> model.selection().toggleMembership(option.id());
                    // UP moves the option one place earlier (-1) and DOWN one place later (+1).
                    case UP -> model.selection().move(option.id(), -1); case DOWN -> model.selection().move(option.id(), 1);
                    default -> {}
                }
            }
        }
        if (target.playsClickSound()) Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        // Runs after every target, so a changed selection or a close shows at once; after a close
        // it returns early.
        refresh();
    }

    boolean isMouseOverAnchor(double mouseX, double mouseY) {
        // The anchor counts as hovered only where neither the menu area nor a page popup covers
        // the point; coordinates are cut to int for Rect2i.
        return !layout.area().contains(mouseX, mouseY) && !page.isMouseOverPopup(mouseX, mouseY)
                && anchor.get().contains((int) mouseX, (int) mouseY);
    }
}
