// Stand-in for Fabric API's Event: listeners in phases; phases run in the order addPhaseOrdering builds, listeners of a phase in registration order.
package net.fabricmc.fabric.api.event;

import net.minecraft.resources.Identifier;

public abstract class Event<T> {
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");

    protected volatile T invoker;

    public final T invoker() {
        return this.invoker;
    }

    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    public abstract void register(Identifier phase, T listener);

    public abstract void addPhaseOrdering(Identifier firstPhase, Identifier secondPhase);
}
