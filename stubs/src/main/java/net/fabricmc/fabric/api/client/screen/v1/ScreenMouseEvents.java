// Stand-in for Fabric API's ScreenMouseEvents: per-screen mouse input; a listener returning false consumes the input.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenEventStore;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Fabric API also has before and after events for mouse clicks, releases and scrolls; this stub
 * offers only the allow events, and like Fabric's they stop at the first listener that returns
 * false.
 */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
        return ScreenEventStore.get(screen, AllowMouseClick.class, listeners -> (host, event) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowMouseClick(host, event)));
    }

    public static Event<AllowMouseRelease> allowMouseRelease(Screen screen) {
        return ScreenEventStore.get(screen, AllowMouseRelease.class, listeners -> (host, event) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowMouseRelease(host, event)));
    }

    public static Event<AllowMouseDrag> allowMouseDrag(Screen screen) {
        return ScreenEventStore.get(screen, AllowMouseDrag.class, listeners -> (host, event, horizontalAmount, verticalAmount) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowMouseDrag(host, event, horizontalAmount, verticalAmount)));
    }

    public static Event<AllowMouseScroll> allowMouseScroll(Screen screen) {
        return ScreenEventStore.get(screen, AllowMouseScroll.class, listeners -> (host, mouseX, mouseY, horizontalAmount, verticalAmount) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowMouseScroll(host, mouseX, mouseY, horizontalAmount, verticalAmount)));
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, MouseButtonEvent event);
    }

    @FunctionalInterface
    public interface AllowMouseRelease {
        boolean allowMouseRelease(Screen screen, MouseButtonEvent event);
    }

    @FunctionalInterface
    public interface AllowMouseDrag {
        boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double horizontalAmount, double verticalAmount);
    }

    @FunctionalInterface
    public interface AllowMouseScroll {
        boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
