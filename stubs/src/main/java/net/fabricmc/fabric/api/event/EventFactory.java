// Stand-in for Fabric API's EventFactory: events whose invoker calls an array of listeners.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        // Phases in creation order, each with its listeners in registration order.
        private final Map<Identifier, List<T>> phases = new LinkedHashMap<>();
        private final Map<Identifier, Set<Identifier>> successors = new LinkedHashMap<>();

        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            this.phases.put(DEFAULT_PHASE, new ArrayList<>());
            rebuildInvoker();
        }

        /**
         * Fabric API rejects a null listener here; this stub accepts it, and it fails only when
         * the invoker runs.
         */
        @Override
        public synchronized void register(Identifier phase, T listener) {
            this.phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
            rebuildInvoker();
        }

        /**
         * Fabric API throws for equal phases; this stub makes the phase its own successor, so it
         * only ever runs through the cycle fallback.
         */
        @Override
        public synchronized void addPhaseOrdering(Identifier firstPhase, Identifier secondPhase) {
            this.phases.computeIfAbsent(firstPhase, p -> new ArrayList<>());
            this.phases.computeIfAbsent(secondPhase, p -> new ArrayList<>());
            this.successors.computeIfAbsent(firstPhase, p -> new LinkedHashSet<>()).add(secondPhase);
            rebuildInvoker();
        }

        /** Orders phases topologically; among phases that are free to run, the earliest created goes first. */
        private void rebuildInvoker() {
            List<Identifier> remaining = new ArrayList<>(this.phases.keySet());
            List<T> listeners = new ArrayList<>();
            while (!remaining.isEmpty()) {
                Identifier next = remaining.stream()
                        .filter(phase -> remaining.stream().noneMatch(other -> this.successors.getOrDefault(other, Set.of()).contains(phase)))
                        .findFirst()
                        // A cycle has no free phase; its phases then run in creation order.
                        .orElse(remaining.getFirst());
                remaining.remove(next);
                listeners.addAll(this.phases.get(next));
            }
            @SuppressWarnings("unchecked")
            T[] array = listeners.toArray((T[]) Array.newInstance(this.type, 0));
            this.invoker = this.invokerFactory.apply(array);
        }
    }
}
