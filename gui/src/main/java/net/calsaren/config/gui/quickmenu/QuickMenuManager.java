/*
 * Holds one static active quick menu and routes drawing and input to its handler. Opening a menu
 * closes any other, and closed clears the slot only if that menu is still the active one. Presses
 * the menu accepts are recorded per button, so the matching drags and release follow the menu that
 * took the press. Keys are split into ones the host saw pressed and ones the menu captured, so a
 * key held while a menu opens or closes is released to whoever saw its press. Each input entry
 * point first calls prepareFrame so the menu's geometry is current.
 */
package net.calsaren.config.gui.quickmenu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.calsaren.config.gui.ConfigGuiColors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.jspecify.annotations.Nullable;

/**
 * Routes drawing and keyboard/mouse input to the single open quick menu.
 */
public final class QuickMenuManager {
    private static @Nullable QuickConfigMenu<?> active;
    /**
     * True only inside draw. It lets tooltips drawn by the menu itself through while host tooltips
     * are hidden.
     */
    private static boolean drawing;
    /**
     * Maps each button to the menu that accepted its press. An entry is removed on that button's
     * release and cleared when the window loses focus.
     */
    private static final Map<Integer, QuickConfigMenu<?>> mouseCaptures = new HashMap<>();
    /**
     * Keys pressed while a menu was open that were not already held for the host. Their releases
     * are consumed.
     */
    private static final Set<Integer> capturedKeys = new HashSet<>();
    /**
     * Keys pressed with no menu open. A menu opened later does not capture them, so their release
     * still reaches the host.
     */
    private static final Set<Integer> hostKeys = new HashSet<>();

    private QuickMenuManager() {}

    static void open(QuickConfigMenu<?> menu) {
        if (active != null && active != menu) active.close();
        active = menu;
    }

    static void closed(QuickConfigMenu<?> menu) {
        if (active == menu) active = null;
    }

    /** Closes the open menu when its host screen goes away. */
    public static void onScreenRemoved() {
        if (active != null) active.close();
    }

    /** Drops held keys, mouse captures and pending menu input while the window is unfocused. */
    public static void tick() {
        // Releases can be missed while unfocused, so tracked keys, mouse captures and pending
        // menu input are dropped.
        if (!Minecraft.getInstance().isWindowActive()) {
            mouseCaptures.clear();
            capturedKeys.clear();
            hostKeys.clear();
            if (active != null) active.input().cancelInput();
        }
        prepareFrame();
    }

    public static void prepareFrame() {
        if (active != null) active.refresh();
    }

    public static boolean isOpen() {
        return active != null;
    }

    public static boolean shouldHideHostTooltip() {
        return active != null && !drawing;
    }

    public static void draw(GuiGraphics graphics, int mouseX, int mouseY) {
        // Taking a local copy keeps the menu drawable even if it closes during its own draw. The
        // first flush draws the host's batched content under the dim layer, and the z shift of 600
        // lifts the dim layer and menu above it.
        QuickConfigMenu<?> capturedActive = active;
        if (capturedActive == null) return;
        graphics.flush();
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 600.0F);
        drawing = true;
        try {
            graphics.fill(
                0,
                0,
                graphics.guiWidth(),
                graphics.guiHeight(),
                ConfigGuiColors.getColor(ConfigGuiColors.GuiColor.QUICK_MENU_SCREEN_DIM));
            capturedActive.draw(graphics, mouseX, mouseY);
            graphics.flush();
        } finally {
            drawing = false;
            // The pose and flag are restored in finally, so a failing draw does not leave later
            // host drawing shifted.
            graphics.pose().popPose();
        }
    }

    /** Ends any clip the host screen left open, so what draws after it is not clipped. */
    public static void restoreHostClip(GuiGraphics graphics) {
        // A clip that still covers both screen corners clips nothing, so it may stay.
        while (!graphics.containsPointInScissor(0, 0)
                || !graphics.containsPointInScissor(graphics.guiWidth() - 1, graphics.guiHeight() - 1)) {
            graphics.disableScissor();
        }
    }

    public static boolean mousePressed(MouseButtonEvent event) {
        return mousePressed(event.x(), event.y(), event.button(), event.modifiers());
    }

    public static boolean mouseReleased(MouseButtonEvent event) {
        return mouseReleased(event.x(), event.y(), event.button(), event.modifiers());
    }

    public static boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return mouseDragged(event.x(), event.y(), event.button(), dragX, dragY);
    }

    public static boolean keyPressed(KeyEvent event) {
        return keyPressed(event.key(), event.scancode(), event.modifiers());
    }

    public static boolean keyReleased(KeyEvent event) {
        return keyReleased(event.key(), event.scancode(), event.modifiers());
    }

    public static boolean charTyped(CharacterEvent event) {
        return charTyped(event.codepoint(), event.modifiers());
    }

    public static boolean mousePressed(double x, double y, int button, int modifiers) {
        prepareFrame();
        QuickConfigMenu<?> capturedActive = active;
        if (capturedActive != null && capturedActive.input().mousePressed(x, y, button, modifiers)) {
            mouseCaptures.put(button, capturedActive);
            return true;
        }
        return false;
    }

    public static boolean mouseReleased(double x, double y, int button, int modifiers) {
        prepareFrame();
        // A captured release is consumed even if its menu has since closed, but it is forwarded
        // only to a menu that is still active. An uncaptured release is consumed only while a menu
        // is open.
        QuickConfigMenu<?> owner = mouseCaptures.remove(button);
        if (owner != null) {
            if (owner == active) owner.input().mouseReleased(x, y, button, modifiers);
            return true;
        }
        return active != null;
    }

    public static boolean mouseDragged(double x, double y, int button, double dragX, double dragY) {
        prepareFrame();
        if (active == null) return false;
        // Drags are consumed while a menu is open but forwarded only for a button the active menu
        // captured.
        if (mouseCaptures.get(button) == active) {
            active.input().mouseDragged(x, y, button, dragX, dragY);
        }
        return true;
    }

    public static boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        prepareFrame();
        return active != null && active.input().mouseScrolled(x, y, horizontal, vertical);
    }

    public static boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        prepareFrame();
        if (active == null) {
            // With no menu open, a key still held from when a menu was open stays consumed until
            // its release. Any other key is recorded as the host's and passed through.
            if (capturedKeys.contains(keyCode)) return true;
            hostKeys.add(keyCode);
            return false;
        }
        // For example, if the host holds shift and then a menu opens, shift is not captured, so
        // its later release returns false and the host sees it.
        if (!hostKeys.contains(keyCode)) capturedKeys.add(keyCode);
        return active.input().keyPressed(keyCode, scanCode, modifiers);
    }

    public static boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        prepareFrame();
        hostKeys.remove(keyCode);
        // The release is consumed exactly when its press was captured.
        boolean captured = capturedKeys.remove(keyCode);
        if (active != null && captured) active.input().keyReleased(keyCode, scanCode, modifiers);
        return captured;
    }

    public static boolean charTyped(int codePoint, int modifiers) {
        prepareFrame();
        return active != null && active.input().charTyped(codePoint, modifiers);
    }
}
