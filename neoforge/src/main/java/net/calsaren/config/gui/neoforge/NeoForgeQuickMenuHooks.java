/*
 * Connects the quick menu manager to NeoForge's game event bus so it receives screen-close, client
 * tick, render and input callbacks for whatever screen is open. Rendering is bracketed:
 * prepareFrame runs first among listeners before the screen renders, and draw runs last after it,
 * so the menu is painted over everything else. Each input listener runs first on the Pre event and
 * cancels it when the manager reports the input as consumed, which keeps the screen beneath from
 * also reacting.
 */
package net.calsaren.config.gui.neoforge;

import net.calsaren.config.gui.quickmenu.QuickMenuManager;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

final class NeoForgeQuickMenuHooks {

    private NeoForgeQuickMenuHooks() {
    }

    /**
     * Only adds listeners and never checks for an earlier call, so each call adds another full set
     * of them.
     */
    static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;

        // Notifies the manager whenever any screen is closing, regardless of which screen it is.
        bus.addListener((ScreenEvent.Closing event) -> QuickMenuManager.onScreenRemoved());
        bus.addListener((ClientTickEvent.Post event) -> QuickMenuManager.tick());

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.Render.Pre event) -> QuickMenuManager.prepareFrame());
        bus.addListener(EventPriority.LOWEST, (ScreenEvent.Render.Post event) -> QuickMenuManager.draw(event.getGuiGraphics(), event.getMouseX(), event.getMouseY()));

        // Cancelling the Pre event at highest priority stops the screen's own click handling and
        // any lower-priority listeners; the same pattern repeats for every input event below.
        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.MouseButtonPressed.Pre event) -> {
            if (QuickMenuManager.mousePressed(event.getMouseButtonEvent())) {
                event.setCanceled(true);
            }
        });

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.MouseButtonReleased.Pre event) -> {
            if (QuickMenuManager.mouseReleased(event.getMouseButtonEvent())) {
                event.setCanceled(true);
            }
        });

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.MouseDragged.Pre event) -> {
            if (QuickMenuManager.mouseDragged(event.getMouseButtonEvent(), event.getDragX(), event.getDragY())) {
                event.setCanceled(true);
            }
        });

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.MouseScrolled.Pre event) -> {
            if (QuickMenuManager.mouseScrolled(
                    event.getMouseX(),
                    event.getMouseY(),
                    event.getScrollDeltaX(),
                    event.getScrollDeltaY())) {
                event.setCanceled(true);
            }
        });

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.KeyPressed.Pre event) -> {
            if (QuickMenuManager.keyPressed(event.getKeyEvent())) {
                event.setCanceled(true);
            }
        });

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.KeyReleased.Pre event) -> {
            if (QuickMenuManager.keyReleased(event.getKeyEvent())) {
                event.setCanceled(true);
            }
        });

        bus.addListener(EventPriority.HIGHEST, (ScreenEvent.CharacterTyped.Pre event) -> {
            if (QuickMenuManager.charTyped(event.getCharacterEvent())) {
                event.setCanceled(true);
            }
        });
    }
}
