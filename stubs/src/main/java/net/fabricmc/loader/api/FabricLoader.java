// Stand-in for Fabric Loader: knows the ids of the mods the stand-in loader found on the classpath.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> modIds = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return this.modIds.contains(id);
    }

    /** Stand-in only: the client's loader records each mod it finds. */
    public void addMod(String id) {
        this.modIds.add(id);
    }
}
