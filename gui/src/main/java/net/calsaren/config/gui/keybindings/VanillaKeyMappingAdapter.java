/*
 * Reads the mapping's current and default keys into bindings with an empty modifier set, and
 * writes only the key back.
 */
package net.calsaren.config.gui.keybindings;

import java.util.Set;

import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

/**
 * A vanilla key mapping holds a key and no modifiers, so captured modifiers are dropped.
 */
final class VanillaKeyMappingAdapter implements IKeyMappingAdapter {
	private final KeyMapping mapping;

	VanillaKeyMappingAdapter(KeyMapping mapping) {
		this.mapping = mapping;
	}

	@Override
	public KeyMapping getKeyMapping() {
		return mapping;
	}

	@Override
	public IKeyMappingBinding getValue() {
		// The current key comes from the mapping, with no modifiers.
		return ConfigKeyMappingHelper.INSTANCE.createBinding(ConfigKeyBindingUtil.getKey(mapping), Set.of());
	}

	@Override
	public IKeyMappingBinding getDefaultValue() {
		// The default key is wrapped the same way as the current one, so the two compare equal
		// when the mapping is at its default.
		return ConfigKeyMappingHelper.INSTANCE.createBinding(mapping.getDefaultKey(), Set.of());
	}

	@Override
	public void setValue(IKeyMappingBinding value) {
		// Only the key is written; any modifiers on the value are ignored.
		mapping.setKey(value.getKey());
	}

	@Override
	public IKeyMappingBinding createBinding(IKeyMappingInput input) {
		// Captured modifiers are dropped here, so pressing Ctrl+K yields a binding of K alone.
		return ConfigKeyMappingHelper.INSTANCE.createBinding(input.getKey(), Set.of());
	}

	@Override
	public Component getDisplayName(IKeyMappingBinding value) {
		return ConfigKeyMappingHelper.INSTANCE.getDisplayName(value);
	}
}
