// Stand-in for Amecs' AmecsKeyModifiersApi: the bound and default modifiers of each key mapping.
package de.siphalor.amecs.key_modifiers.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.KeyMapping;

public final class AmecsKeyModifiersApi {
    private static final Map<KeyMapping, AmecsKeyModifierCombination> BOUND = new WeakHashMap<>();
    private static final Map<KeyMapping, AmecsKeyModifierCombination> DEFAULTS = new WeakHashMap<>();

    private AmecsKeyModifiersApi() {
    }

    /** The live combination: changes to it rebind the mapping. */
    public static AmecsKeyModifierCombination getBoundModifiers(KeyMapping mapping) {
        return BOUND.computeIfAbsent(mapping, m -> new AmecsKeyModifierCombination());
    }

    public static AmecsKeyModifierCombination getDefaultModifiers(KeyMapping mapping) {
        return DEFAULTS.computeIfAbsent(mapping, m -> new AmecsKeyModifierCombination());
    }
}
