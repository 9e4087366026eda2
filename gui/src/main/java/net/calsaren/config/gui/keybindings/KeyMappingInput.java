/*
 * A concrete input is immutable in the same way as a stored binding, because its sets are copied
 * on construction.
 */
package net.calsaren.config.gui.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Set;

import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.calsaren.config.gui.api.keybindings.KeyInputModifier;

/**
 * A key with the concrete modifiers held with it, as captured or as a binding resolves.
 */
public record KeyMappingInput(
	InputConstants.Key key,
	Set<KeyInputModifier> modifiers,
	Set<String> customModifiers
) implements IKeyMappingInput {
	public KeyMappingInput {
		modifiers = Set.copyOf(modifiers);
		customModifiers = ConfigKeyMappingHelper.copyCustomModifiers(customModifiers);
	}

	@Override
	public InputConstants.Key getKey() {
		return key;
	}

	@Override
	public Set<KeyInputModifier> getModifiers() {
		return modifiers;
	}

	@Override
	public Set<String> getCustomModifiers() {
		return customModifiers;
	}

	@Override
	public IKeyMappingInput withCustomModifiers(Set<String> customModifiers) {
		// Returns a new input that replaces only the custom modifiers and keeps the key and the
		// standard modifiers, leaving this one unchanged.
		return new KeyMappingInput(key, modifiers, customModifiers);
	}
}
