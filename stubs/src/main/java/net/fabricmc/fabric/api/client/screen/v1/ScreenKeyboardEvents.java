// Stand-in for Fabric API's ScreenKeyboardEvents: per-screen key input; a listener returning false consumes the input.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenEventStore;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

/**
 * Fabric API also has before and after key press and release events; this stub offers only the
 * allow events.
 */
public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {
    }

    public static Event<AllowKeyPress> allowKeyPress(Screen screen) {
        return ScreenEventStore.get(screen, AllowKeyPress.class, listeners -> (host, event) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowKeyPress(host, event)));
    }

    public static Event<AllowKeyRelease> allowKeyRelease(Screen screen) {
        return ScreenEventStore.get(screen, AllowKeyRelease.class, listeners -> (host, event) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowKeyRelease(host, event)));
    }

    public static Event<AllowCharType> allowCharType(Screen screen) {
        return ScreenEventStore.get(screen, AllowCharType.class, listeners -> (host, event) ->
                ScreenEventStore.allowAll(listeners, listener -> listener.allowCharType(host, event)));
    }

    @FunctionalInterface
    public interface AllowKeyPress {
        boolean allowKeyPress(Screen screen, KeyEvent event);
    }

    @FunctionalInterface
    public interface AllowKeyRelease {
        boolean allowKeyRelease(Screen screen, KeyEvent event);
    }

    @FunctionalInterface
    public interface AllowCharType {
        boolean allowCharType(Screen screen, CharacterEvent event);
    }
}
