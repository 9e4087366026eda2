/*
 * Connects a quick menu to Fabric's client events. Each screen gets its own hooks as it
 * initialises, and the client tick advances the menu once per tick. In each frame the manager
 * prepares before the screen extracts, restores the host clip early in after-extract, and draws
 * last. Mouse and keyboard input reach the manager before unphased handlers, and any input it
 * consumes is withheld from the screen. Removing the screen notifies the manager.
 */
package net.calsaren.config.gui.fabric;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.calsaren.config.gui.quickmenu.QuickMenuManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

final class FabricQuickMenuHooks {
    /**
     * INPUT_PHASE is shared by the after-extract event and all seven input events, so one id
     * orders both clip restoring and input capture.
     */
    private static final Identifier INPUT_PHASE = Identifier.fromNamespaceAndPath("mezz_config_gui",
            "quick_menu_input");
    private static final Identifier RENDER_PHASE = Identifier.fromNamespaceAndPath("mezz_config_gui",
            "quick_menu_render");

    private FabricQuickMenuHooks() {
    }

    static void register() {
        // Screen events are tied to one screen instance, so hooks are attached as each screen
        // initialises.
        ScreenEvents.BEFORE_INIT.register((client, screen, width, height) -> register(screen));
        // The menu is ticked from the client tick rather than a screen event, so it advances even
        // while no screen is open.
        ClientTickEvents.END_CLIENT_TICK.register(client -> QuickMenuManager.tick());
    }

    private static void register(Screen screen) {
        // Per-screen hooks last only as long as this screen, so the manager is told when it is
        // removed.
        ScreenEvents.remove(screen).register(removed -> QuickMenuManager.onScreenRemoved());
        // prepareFrame runs before the screen extracts, ahead of restoreHostClip and draw later in
        // the same frame.
        ScreenEvents.beforeExtract(screen).register((host, graphics, x, y, deltaTicks) ->
                QuickMenuManager.prepareFrame());

        Event<ScreenEvents.AfterExtract> afterExtract = ScreenEvents.afterExtract(screen);
        // INPUT_PHASE runs before the default phase, so the host clip is restored before other
        // after-extract handlers draw.
        afterExtract.addPhaseOrdering(INPUT_PHASE, Event.DEFAULT_PHASE);
        afterExtract.register(INPUT_PHASE, (host, graphics, x, y, deltaTicks) ->
                QuickMenuManager.restoreHostClip(graphics));
        // RENDER_PHASE runs after the default phase, so the menu is drawn after every
        // default-phase handler.
        afterExtract.addPhaseOrdering(Event.DEFAULT_PHASE, RENDER_PHASE);
        afterExtract.register(RENDER_PHASE, (host, graphics, x, y, deltaTicks) ->
                QuickMenuManager.draw(graphics, x, y));

        // Allow events cancel on false, so the result is negated. For example, a click the menu
        // handles makes mousePressed return true, this returns false, and the screen's own click
        // handling is skipped.
        beforeOtherHandlers(ScreenMouseEvents.allowMouseClick(screen))
                .register(INPUT_PHASE, (host, event) -> !QuickMenuManager.mousePressed(event));
        beforeOtherHandlers(ScreenMouseEvents.allowMouseRelease(screen))
                .register(INPUT_PHASE, (host, event) -> !QuickMenuManager.mouseReleased(event));
        beforeOtherHandlers(ScreenMouseEvents.allowMouseDrag(screen))
                .register(INPUT_PHASE, (host, event, deltaX, deltaY) ->
                        !QuickMenuManager.mouseDragged(event, deltaX, deltaY));
        beforeOtherHandlers(ScreenMouseEvents.allowMouseScroll(screen))
                .register(INPUT_PHASE, (host, mouseX, mouseY, horizontalAmount, verticalAmount) ->
                        !QuickMenuManager.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount));
        beforeOtherHandlers(ScreenKeyboardEvents.allowKeyPress(screen))
                .register(INPUT_PHASE, (host, event) -> !QuickMenuManager.keyPressed(event));
        beforeOtherHandlers(ScreenKeyboardEvents.allowKeyRelease(screen))
                .register(INPUT_PHASE, (host, event) -> !QuickMenuManager.keyReleased(event));
        beforeOtherHandlers(ScreenKeyboardEvents.allowCharType(screen))
                .register(INPUT_PHASE, (host, event) -> !QuickMenuManager.charTyped(event));
    }

    /**
     * Orders INPUT_PHASE ahead of the default phase, so the menu sees input before handlers
     * registered without a phase.
     */
    private static <T> Event<T> beforeOtherHandlers(Event<T> event) {
        // The ordering is set on each screen's own event instance, and the event is returned so
        // registration can chain.
        event.addPhaseOrdering(INPUT_PHASE, Event.DEFAULT_PHASE);
        return event;
    }
}
