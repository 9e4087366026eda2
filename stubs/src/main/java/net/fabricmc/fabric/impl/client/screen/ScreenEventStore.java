// Stand-in for Fabric API's per-screen event storage: each screen has its own events, made anew when it initialises.
package net.fabricmc.fabric.impl.client.screen;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEventStore {
    private static final Map<Screen, Map<Class<?>, Event<?>>> EVENTS = new WeakHashMap<>();

    private ScreenEventStore() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Event<T> get(Screen screen, Class<T> type, Function<T[], T> invokerFactory) {
        return (Event<T>) EVENTS.computeIfAbsent(screen, s -> new HashMap<>())
                .computeIfAbsent(type, t -> EventFactory.createArrayBacked(type, invokerFactory));
    }

    /** The allow* invokers: true unless a listener refuses, and the listeners after it are not asked. */
    public static <T> boolean allowAll(T[] listeners, Predicate<T> allow) {
        for (T listener : listeners) {
            if (!allow.test(listener)) {
                return false;
            }
        }
        return true;
    }

    /** Called before a screen initialises, so its listeners are registered afresh. */
    public static void reset(Screen screen) {
        EVENTS.remove(screen);
    }
}
