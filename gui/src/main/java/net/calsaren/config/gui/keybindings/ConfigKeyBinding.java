/*
 * An immutable key with its modifier sets. The compact constructor copies the sets, so later
 * changes to the caller's sets leave the record unchanged, and record equality compares the key
 * and the set contents. Resolving to a concrete input is delegated to the shared helper.
 */
package net.calsaren.config.gui.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Set;

import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.calsaren.config.gui.api.keybindings.KeyMappingModifier;

/**
 * A stored binding. Equal bindings are equal values, so editing back to the current binding
 * leaves no pending change.
 */
public record ConfigKeyBinding(
	InputConstants.Key key,
	Set<KeyMappingModifier> modifiers,
	Set<String> customModifiers
) implements IKeyMappingBinding {
	public ConfigKeyBinding {
		// Set.copyOf makes an unmodifiable copy and throws on a null set or a null element.
		modifiers = Set.copyOf(modifiers);
		customModifiers = ConfigKeyMappingHelper.copyCustomModifiers(customModifiers);
	}

	public ConfigKeyBinding(InputConstants.Key key, Set<KeyMappingModifier> modifiers) {
		// The two-argument form binds no custom modifiers.
		this(key, modifiers, Set.of());
	}

	@Override
	public InputConstants.Key getKey() {
		return key;
	}

	@Override
	public Set<KeyMappingModifier> getModifiers() {
		return modifiers;
	}

	@Override
	public Set<String> getCustomModifiers() {
		return customModifiers;
	}

	@Override
	public boolean isUnbound() {
		// A binding counts as unbound exactly when its key equals InputConstants.UNKNOWN, whatever
		// its modifiers.
		return key.equals(InputConstants.UNKNOWN);
	}

	@Override
	public IKeyMappingInput resolve() {
		return ConfigKeyMappingHelper.INSTANCE.resolve(this);
	}
}
