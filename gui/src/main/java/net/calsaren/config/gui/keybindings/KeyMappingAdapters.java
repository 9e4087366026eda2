package net.calsaren.config.gui.keybindings;

import java.util.function.Function;

import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.minecraft.client.KeyMapping;

import org.jspecify.annotations.Nullable;

/**
 * Gives the adapter of the running loader for a key mapping. The platform start registers it;
 * without one, key mappings are read as vanilla stores them.
 */
public final class KeyMappingAdapters {
	private static @Nullable Function<KeyMapping, IKeyMappingAdapter> factory;

	private KeyMappingAdapters() {
	}

	public static void register(Function<KeyMapping, IKeyMappingAdapter> adapterFactory) {
		factory = adapterFactory;
	}

	public static IKeyMappingAdapter resolve(KeyMapping mapping) {
		Function<KeyMapping, IKeyMappingAdapter> registered = factory;
		return registered != null ? registered.apply(mapping) : new VanillaKeyMappingAdapter(mapping);
	}
}
