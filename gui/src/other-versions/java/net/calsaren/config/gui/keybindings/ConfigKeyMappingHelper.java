/*
 * Converts between stored key bindings, which use KeyMappingModifier, and concrete inputs, which
 * use KeyInputModifier. It also builds inputs from raw key events and renders bindings as
 * translatable components. resolve and createBinding(IKeyMappingInput) are the two directions of
 * that conversion, and getDisplayName relies on resolve for the built-in modifiers. A single
 * shared instance is exposed, and the class has no instance fields.
 */
package net.calsaren.config.gui.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.EnumSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.IKeyMappingHelper;
import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.calsaren.config.gui.api.keybindings.KeyInputModifier;
import net.calsaren.config.gui.api.keybindings.KeyMappingModifier;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.InputQuirks;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public final class ConfigKeyMappingHelper implements IKeyMappingHelper {
	public static final ConfigKeyMappingHelper INSTANCE = new ConfigKeyMappingHelper();
	/**
	 * Names a custom modifier may not take, so custom names cannot collide with the built-in
	 * modifier names.
	 */
	private static final Set<String> RESERVED_MODIFIER_NAMES = Set.of(
			"shift", "control", "alt", "command", "control_or_command", "none"
	);
	private static final String CUSTOM_MODIFIER_PATTERN = "[a-z0-9_.:/-]+";

	private ConfigKeyMappingHelper() {}

	@Override
	public IKeyMappingBinding createBinding(InputConstants.Key key, Set<KeyMappingModifier> modifiers) {
		return new ConfigKeyBinding(key, modifiers);
	}

	IKeyMappingBinding createBinding(IKeyMappingInput input) {
		Set<KeyMappingModifier> modifiers = EnumSet.noneOf(KeyMappingModifier.class);
		for (KeyInputModifier modifier : input.getModifiers()) {
			modifiers.add(toBindingModifier(modifier));
		}
		// Custom modifiers pass through unchanged; only built-in modifiers need mapping.
		return createBinding(input.getKey(), modifiers, input.getCustomModifiers());
	}

	/**
	 * Turns a stored binding into the concrete modifiers for this platform, so CONTROL_OR_COMMAND
	 * becomes COMMAND or CONTROL depending on InputQuirks.
	 */
	IKeyMappingInput resolve(IKeyMappingBinding binding) {
		Set<KeyInputModifier> modifiers = EnumSet.noneOf(KeyInputModifier.class);
		for (KeyMappingModifier modifier : binding.getModifiers()) {
			modifiers.add(resolveModifier(modifier));
		}
		return createInput(binding.getKey(), modifiers, binding.getCustomModifiers());
	}

	Component getDisplayName(IKeyMappingBinding value) {
		// The TreeSet sorts and deduplicates the keys, so the label's modifier order does not
		// depend on set iteration order. Each key wraps the result built so far, so the
		// alphabetically last key is outermost: with SHIFT and custom "zoom" the result is
		// combo(zoom, combo(shift, key)).
		SortedSet<String> translationKeys = new TreeSet<>();
		for (String name : value.getCustomModifiers()) {
			translationKeys.add("mezz_config_gui.key.modifier." + name);
		}
		for (KeyInputModifier modifier : resolve(value).getModifiers()) {
			translationKeys.add(getModifierTranslationKey(modifier));
		}
		Component result = value.getKey().getDisplayName();
		for (String translationKey : translationKeys) {
			Component modifierName = Component.translatable(translationKey);
			result = Component.translatable("mezz_config_gui.key.combo", modifierName, result);
		}
		return result;
	}

	public boolean conflicts(IKeyMappingAdapter adapter, IKeyMappingBinding value, KeyMapping other) {
		// An unbound mapping on either side never conflicts.
		if (value.isUnbound() || other.isUnbound()) {
			return false;
		}
		IKeyMappingBinding original = adapter.getValue();
		// The candidate value is put on the adapter only for the check and restored in finally,
		// even if a check throws. Both directions are asked, since each mapping decides conflicts
		// itself.
		try {
			adapter.setValue(value);
			return adapter.conflicts(other) || KeyMappingAdapters.resolve(other).conflicts(adapter.getKeyMapping());
		} finally {
			adapter.setValue(original);
		}
	}

	/**
	 * Builds an input from a key event's modifier bit field; an event cannot carry custom
	 * modifiers, so none are set.
	 */
	IKeyMappingInput createInputFromEvent(InputConstants.Key key, int eventModifiers) {
		Set<KeyInputModifier> modifiers = EnumSet.noneOf(KeyInputModifier.class);
		// each modifier occupies a pair of bits (left and right variant)
		if ((eventModifiers & 0x3) != 0) {
			modifiers.add(KeyInputModifier.SHIFT);
		}
		if ((eventModifiers & 0xC0) != 0) {
			modifiers.add(KeyInputModifier.CONTROL);
		}
		if ((eventModifiers & 0x300) != 0) {
			modifiers.add(KeyInputModifier.ALT);
		}
		if ((eventModifiers & 0xC00) != 0) {
			modifiers.add(KeyInputModifier.COMMAND);
		}
		// Drops the modifier the key itself stands for, so pressing a shift key yields that key
		// without SHIFT even when the shift bits are set. For other keys getModifier returns null,
		// and removing null from an EnumSet changes nothing.
		modifiers.remove(getModifier(key));
		return createInput(key, modifiers, Set.of());
	}

	@Nullable KeyInputModifier getModifier(InputConstants.Key key) {
		// Mouse buttons and other input types are never treated as modifiers.
		if (key.getType() != InputConstants.Type.KEYBOARD) {
			return null;
		}
		// left and right variants of each modifier key
		return switch (key.getValue()) {
			case 225, 229 -> KeyInputModifier.SHIFT;
			case 224, 228 -> KeyInputModifier.CONTROL;
			case 226, 230 -> KeyInputModifier.ALT;
			case 227, 231 -> KeyInputModifier.COMMAND;
			default -> null;
		};
	}

	@Override
	public IKeyMappingBinding createBinding(
			InputConstants.Key key,
			Set<KeyMappingModifier> modifiers,
			Set<String> customModifiers
	) {
		return new ConfigKeyBinding(key, modifiers, customModifiers);
	}

	IKeyMappingInput createInput(
			InputConstants.Key key,
			Set<KeyInputModifier> modifiers,
			Set<String> customModifiers
	) {
		return new KeyMappingInput(key, modifiers, customModifiers);
	}

	static Set<String> copyCustomModifiers(Set<String> modifiers) {
		// Set.copyOf gives an immutable copy and throws NullPointerException on a null element.
		// Each name must use only lowercase letters, digits or _ . : / - and must not be reserved:
		// "my_mod:boost" passes, while "Shift" and "shift" throw.
		Set<String> copy = Set.copyOf(modifiers);
		for (String modifier : copy) {
			if (!modifier.matches(CUSTOM_MODIFIER_PATTERN) || RESERVED_MODIFIER_NAMES.contains(modifier)) {
				throw new IllegalArgumentException("Invalid custom modifier identifier: " + modifier);
			}
		}
		return copy;
	}

	private static String getModifierTranslationKey(KeyInputModifier modifier) {
		return switch (modifier) {
			case SHIFT -> "mezz_config_gui.key.modifier.shift";
			case CONTROL -> "mezz_config_gui.key.modifier.control";
			case ALT -> "mezz_config_gui.key.modifier.alt";
			case COMMAND -> "mezz_config_gui.key.modifier.command";
		};
	}

	private static KeyInputModifier resolveModifier(KeyMappingModifier modifier) {
		return switch (modifier) {
			case SHIFT -> KeyInputModifier.SHIFT;
			case CONTROL -> KeyInputModifier.CONTROL;
			case ALT -> KeyInputModifier.ALT;
			case COMMAND -> KeyInputModifier.COMMAND;
			case CONTROL_OR_COMMAND -> InputQuirks.REPLACE_CTRL_KEY_WITH_CMD_KEY
					? KeyInputModifier.COMMAND
					: KeyInputModifier.CONTROL;
		};
	}

	/**
	 * Never produces CONTROL_OR_COMMAND, so resolving a binding and rebuilding it from the input
	 * replaces that modifier with the concrete one.
	 */
	private static KeyMappingModifier toBindingModifier(KeyInputModifier modifier) {
		return switch (modifier) {
			case SHIFT -> KeyMappingModifier.SHIFT;
			case CONTROL -> KeyMappingModifier.CONTROL;
			case ALT -> KeyMappingModifier.ALT;
			case COMMAND -> KeyMappingModifier.COMMAND;
		};
	}
}
