/*
 * Turns mouse, scroll, key and character events for one quick menu into page input, resizing,
 * scrolling, option reordering or menu actions. A press records what was hit and which button was
 * used, and it may start a resize drag or a reorder drag. Later drags update that state. The
 * release of the same button settles it: it activates the pressed target only if the pointer is
 * still on that target, or if the target is CLOSE. Outside edit mode most input is forwarded to
 * the page. In edit mode the handler hit-tests the layout's rows itself.
 */
package net.calsaren.config.gui.quickmenu;

import java.util.List;

import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenLayout;
import net.calsaren.config.gui.ConfigScrollState;
import net.calsaren.config.gui.config.ConfigGuiOptions;
import net.calsaren.config.gui.util.ImmutableRect2i;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Input, target hit testing, and drag state for a {@link QuickConfigMenu}. The menu owns open/close
 * state and its page; layout owns geometry; model owns option order.
 */
final class QuickMenuInputHandler<T> {
    private final QuickConfigMenu<T> menu;
    private final QuickMenuModel<T> model;
    private final ConfigContentPage page;
    private final QuickMenuLayout layout;
    private final ConfigScrollState scroll;
    /**
     * The handle, start area and start pointer of a resize in progress. It is set by a left press
     * on a resize handle and cleared by that resize's release or by cancelInput.
     */
    private @Nullable ResizeDrag resizeDrag;
    private @Nullable QuickMenuReorderDrag<T> reorderDrag;
    private @Nullable QuickMenuTarget<T> pressed;
    /**
     * -1 means no press is tracked, so releases and drags are refused until a press is accepted.
     */
    private int pressedButton = -1;

    QuickMenuInputHandler(
        QuickConfigMenu<T> menu,
        QuickMenuModel<T> model,
        ConfigContentPage page,
        QuickMenuLayout layout
    ) {
        this.menu = menu;
        this.model = model;
        this.page = page;
        this.layout = layout;
        scroll = page.getScrollState();
    }

    /**
     * A reorder drag keeps the selection list from press time. If the model's selection no longer
     * equals that list, the drag's indices no longer match, so the input is dropped.
     */
    void validateSelection() {
        if (reorderDrag != null && !reorderDrag.selection().equals(model.selection().selected())) {
            cancelInput();
        }
    }

    void stepScroll() {
        // An active reorder drag in edit mode scrolls toward the pointer's y before the page takes
        // its own scroll step.
        if (model.isEditing() && reorderDrag != null && reorderDrag.isActive()) {
            scroll.autoScrollForDrag(reorderDrag.mouseY());
        }
        page.stepScroll();
    }

    QuickMenuReorderDrag.@Nullable Preview<T> reorderPreview() {
        return reorderDrag == null ? null : reorderDrag.preview(layout);
    }

    ConfigScreenLayout.ResizeHandle resizeHandleAt(double x, double y) {
        // While resizing, the handle grabbed at press time is reported even after the pointer
        // leaves the border, so the reported handle does not change mid-drag.
        return resizeDrag != null ? resizeDrag.handle() : layout.getResizeHandle(x, y);
    }

    public boolean mousePressed(double mouseX, double mouseY, int button, int modifiers) {
        // Refreshing first makes hit testing use this frame's geometry. Clearing the press state
        // means a refused press leaves nothing pending.
        menu.refresh();
        pressed = null;
        reorderDrag = null;
        pressedButton = -1;
        if (!menu.isOpen()) return false;
        pressedButton = button;
        ConfigScreenLayout.ResizeHandle handle = layout.getResizeHandle(mouseX, mouseY);
        // Branch order sets priority. An open popup outside edit mode takes clicks over the menu
        // or the popup ahead of the resize handles.
        if (!model.isEditing()
            && page.hasPopup()
            && (layout.area().contains(mouseX, mouseY) || page.isMouseOverPopup(mouseX, mouseY))) {
            page.mousePressed(mouseX, mouseY, button, modifiers);
            pressed = new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.PAGE);
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && handle != ConfigScreenLayout.ResizeHandle.NONE) {
            page.cancelInput();
            resizeDrag = new ResizeDrag(handle, layout.area(), mouseX, mouseY);
            pressed = new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.RESIZE);
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && menu.isMouseOverAnchor(mouseX, mouseY)) {
            pressed = new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.ANCHOR);
        } else if (!layout.area().contains(mouseX, mouseY)) {
            pressed = new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.CLOSE);
        } else if (model.isEditing() && button == GLFW.GLFW_MOUSE_BUTTON_LEFT && scroll.startDrag(mouseX, mouseY)) {
            pressed = new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.SCROLL);
        } else if (!model.isEditing() && layout.getListArea().contains(mouseX, mouseY)) {
            page.mousePressed(mouseX, mouseY, button, modifiers);
            pressed = new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.PAGE);
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            pressed = targetAt(mouseX, mouseY);
            if (ConfigGuiOptions.enableDragReordering()
                && pressed instanceof QuickMenuTarget.Option<T> option
                && option.action() != QuickMenuTarget.OptionAction.MEMBERSHIP
                && model.selection().selected().contains(option.id())) {
                reorderDrag = new QuickMenuReorderDrag<>(option.id(), model.selection().selected(),
                    layout.getRowArea(model.rowIndex(option.id())), mouseX, mouseY);
            }
        }
        // Every press while open is consumed, even one that hits nothing.
        return true;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button, int modifiers) {
        // Only the release of the button that began the press counts.
        if (button != pressedButton) return false;
        menu.refresh();
        // State is taken and cleared before acting, so the action starts with no press pending.
        QuickMenuTarget<T> target = pressed;
        QuickMenuReorderDrag<T> drag = reorderDrag;
        pressed = null;
        reorderDrag = null;
        pressedButton = -1;
        if (!menu.isOpen()) {
            return true;
        }
        if (drag != null && drag.isActive()) {
            drag.moveTo(mouseX, mouseY);
            // The move is relative. With the dragged id at index 1 and a target index of 3, it
            // moves by +2.
            model.selection().move(drag.id(),
                drag.targetIndex(layout) - drag.selection().indexOf(drag.id()));
            menu.refresh();
        } else if (isControl(target, QuickMenuTarget.ControlAction.RESIZE)) {
            resizeTo(mouseX, mouseY);
            resizeDrag = null;
        } else if (isControl(target, QuickMenuTarget.ControlAction.SCROLL)) {
            scroll.drag(mouseY);
            scroll.stopDrag();
        } else if (isControl(target, QuickMenuTarget.ControlAction.PAGE)) {
            page.mouseReleased(mouseX, mouseY, button, modifiers);
        } else if (target != null
            && (isControl(target, QuickMenuTarget.ControlAction.CLOSE) || target.equals(targetAt(mouseX, mouseY)))) {
            menu.activate(target);
        }
        return true;
    }

    private static boolean isControl(@Nullable QuickMenuTarget<?> target, QuickMenuTarget.ControlAction action) {
        return target instanceof QuickMenuTarget.Control<?> control && control.action() == action;
    }

    /**
     * Checks, in order, the anchor, the full-config button, the header button and then, only in
     * edit mode, the visible rows inside the editor area. It returns null when none is hit.
     */
    private @Nullable QuickMenuTarget<T> targetAt(double x, double y) {
        if (menu.isMouseOverAnchor(x, y)) {
            return new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.ANCHOR);
        }
        if (layout.fullConfigButtonArea().contains(x, y)) {
            return new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.FULL_CONFIG);
        }
        if (layout.headerButtonArea().contains(x, y)) {
            return new QuickMenuTarget.Control<>(QuickMenuTarget.ControlAction.EDIT);
        }
        if (!model.isEditing() || !layout.editorArea().contains(x, y)) return null;
        List<T> selected = model.selection().selected();
        // lastVisibleRow is exclusive, so only rows that are at least partly on screen are tested.
        for (int row = layout.firstVisibleRow(); row < layout.lastVisibleRow(); row++) {
            T id = model.rows().get(row).id();
            if (!layout.getRowArea(row).contains(x, y)) continue;
            // Control slots count from the right: 0 is membership, 1 is down and 2 is up. Up is
            // offered only when the option is not first, and down only when it is not last. The
            // rest of a selected row means REORDER. An unselected row outside slot 0 yields no
            // target.
            if (layout.controlArea(row, 0).contains(x, y)) {
                return new QuickMenuTarget.Option<>(id, QuickMenuTarget.OptionAction.MEMBERSHIP);
            }
            int index = selected.indexOf(id);
            if (index < 0) continue;
            if (index > 0 && layout.controlArea(row, 2).contains(x, y)) {
                return new QuickMenuTarget.Option<>(id, QuickMenuTarget.OptionAction.UP);
            }
            if (index + 1 < selected.size() && layout.controlArea(row, 1).contains(x, y)) {
                return new QuickMenuTarget.Option<>(id, QuickMenuTarget.OptionAction.DOWN);
            }
            return new QuickMenuTarget.Option<>(id, QuickMenuTarget.OptionAction.REORDER);
        }
        return null;
    }

    public boolean mouseScrolled(double x, double y, double scrollX, double amount) {
        menu.refresh();
        if (!menu.isOpen()) return false;
        // Outside edit mode the page handles scrolling. In edit mode only scrolling inside the
        // inset list area moves the list, but the event is consumed either way.
        if (!model.isEditing()) {
            page.mouseScrolled(x, y, scrollX, amount);
        } else if (layout.getListArea().insetBy(1).contains(x, y)) {
            scroll.scroll(amount);
        }
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!menu.isOpen()) return false;
        // The page gets keys first when not editing. Every key is consumed while open, and Escape
        // closes the menu.
        if (!model.isEditing() && page.keyPressed(keyCode, scanCode, modifiers)) return true;
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) menu.close();
        return true;
    }

    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (!menu.isOpen()) return false;
        if (!model.isEditing()) {
            page.keyReleased(keyCode, scanCode, modifiers);
        }
        return true;
    }

    public boolean charTyped(int codePoint, int modifiers) {
        if (!menu.isOpen()) return false;
        // The page takes chars, so a code point above the basic plane is passed as its two
        // surrogate chars in turn.
        if (!model.isEditing()) {
            for (char character : Character.toChars(codePoint)) {
                page.charTyped(character, modifiers);
            }
        }
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!menu.isOpen() || button != pressedButton) return false;
        // Only one drag kind runs, in this priority. The page receives drags only outside edit
        // mode.
        if (reorderDrag != null) {
            reorderDrag.moveTo(mouseX, mouseY);
        } else if (resizeDrag != null) {
            resizeTo(mouseX, mouseY);
        } else if (isControl(pressed, QuickMenuTarget.ControlAction.SCROLL)) {
            scroll.drag(mouseY);
        } else if (!model.isEditing() && isControl(pressed, QuickMenuTarget.ControlAction.PAGE)) {
            page.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        }
        return true;
    }

    public void cancelInput() {
        resizeDrag = null;
        reorderDrag = null;
        pressed = null;
        pressedButton = -1;
        // The page's own pending press or drag is dropped too.
        page.cancelInput();
    }

    /**
     * Sizes are always measured from the start area and start pointer, not step by step, so
     * rounding does not add up across moves. The refresh then rebuilds the area from the new
     * preferred size.
     */
    private void resizeTo(double x, double y) {
        if (resizeDrag == null) return;
        layout.resize(resizeDrag.handle(), resizeDrag.area(), resizeDrag.x(), resizeDrag.y(), x, y);
        menu.refresh();
    }

    private record ResizeDrag(
        ConfigScreenLayout.ResizeHandle handle,
        ImmutableRect2i area,
        double x,
        double y
    ) {
    }
}
