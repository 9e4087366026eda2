/*
 * Converts between stored key bindings, which use KeyMappingModifier and may hold
 * CONTROL_OR_COMMAND, and resolved inputs, which use KeyInputModifier with that choice already
 * fixed to the platform's control or command key. Raw GLFW key events become inputs through
 * createInputFromEvent, inputs become bindings through createBinding, and bindings return to
 * inputs through resolve, which getDisplayName uses to build a localized label. Custom modifier
 * names are checked by copyCustomModifiers against a character pattern and a reserved-name set.
 * conflicts temporarily places a candidate binding in an adapter and restores the adapter's
 * previous value afterwards.
 */
package net.calsaren.config.gui.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.EnumSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import net.calsaren.config.gui.ConfigInputUtil;
import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.IKeyMappingHelper;
import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.calsaren.config.gui.api.keybindings.KeyInputModifier;
import net.calsaren.config.gui.api.keybindings.KeyMappingModifier;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public final class ConfigKeyMappingHelper implements IKeyMappingHelper {
	/**
	 * Single shared instance; the private constructor prevents others.
	 */
	public static final ConfigKeyMappingHelper INSTANCE = new ConfigKeyMappingHelper();
	/**
	 * Custom modifier names equal to any of these are rejected by copyCustomModifiers.
	 */
	private static final Set<String> RESERVED_MODIFIER_NAMES = Set.of(
		"shift",
		"control",
		"alt",
		"command",
		"control_or_command",
		"none"
	);
	/**
	 * String.matches requires the whole name to match, so a name needs at least one character and
	 * only lowercase letters, digits, underscore, dot, colon, slash or hyphen.
	 */
	private static final String CUSTOM_MODIFIER_PATTERN = "[a-z0-9_.:/-]+";

	private ConfigKeyMappingHelper() {
	}

	@Override
	public IKeyMappingBinding createBinding(InputConstants.Key key, Set<KeyMappingModifier> modifiers) {
		return new ConfigKeyBinding(key, modifiers);
	}

	/**
	 * toBindingModifier maps each input modifier to its exact counterpart, so a binding built here
	 * never contains CONTROL_OR_COMMAND.
	 */
	IKeyMappingBinding createBinding(IKeyMappingInput input) {
		Set<KeyMappingModifier> modifiers = EnumSet.noneOf(KeyMappingModifier.class);
		for (KeyInputModifier modifier : input.getModifiers()) {
			modifiers.add(toBindingModifier(modifier));
		}
		return createBinding(input.getKey(), modifiers, input.getCustomModifiers());
	}

	/**
	 * Because the result is an EnumSet, a binding holding both CONTROL and CONTROL_OR_COMMAND
	 * resolves to a single CONTROL on a platform that is not a Mac.
	 */
	IKeyMappingInput resolve(IKeyMappingBinding binding) {
		Set<KeyInputModifier> modifiers = EnumSet.noneOf(KeyInputModifier.class);
		for (KeyMappingModifier modifier : binding.getModifiers()) {
			modifiers.add(resolveModifier(modifier));
		}
		return createInput(binding.getKey(), modifiers, binding.getCustomModifiers());
	}

	Component getDisplayName(IKeyMappingBinding value) {
		// The TreeSet drops duplicates and orders the keys alphabetically, giving a stable label
		// regardless of set order.
		SortedSet<String> translationKeys = new TreeSet<>();
		for (String name : value.getCustomModifiers()) {
			translationKeys.add("mezz_config_gui.key.modifier." + name);
		}
		for (KeyInputModifier modifier : resolve(value).getModifiers()) {
			translationKeys.add(getModifierTranslationKey(modifier));
		}
		Component result = value.getKey().getDisplayName();
		// Each modifier wraps the label built so far, so the alphabetically last key ends
		// outermost: alt then shift around key K gives combo(shift, combo(alt, K)).
		for (String translationKey : translationKeys) {
			Component modifierName = Component.translatable(translationKey);
			result = Component.translatable("mezz_config_gui.key.combo", modifierName, result);
		}
		return result;
	}

	public boolean conflicts(IKeyMappingAdapter adapter, IKeyMappingBinding value, KeyMapping other) {
		// An unbound binding on either side never conflicts.
		if (value.isUnbound() || other.isUnbound()) {
			return false;
		}
		IKeyMappingBinding original = adapter.getValue();
		// The finally block restores the adapter's original value even if a conflict check throws;
		// the check runs in both directions, from the adapter and from the other mapping's
		// adapter.
		try {
			adapter.setValue(value);
			return adapter.conflicts(other)
				|| KeyMappingAdapters.resolve(other).conflicts(adapter.getKeyMapping());
		} finally {
			adapter.setValue(original);
		}
	}

	IKeyMappingInput createInputFromEvent(InputConstants.Key key, int eventModifiers) {
		Set<KeyInputModifier> modifiers = EnumSet.noneOf(KeyInputModifier.class);
		if ((eventModifiers & GLFW.GLFW_MOD_SHIFT) != 0) {
			modifiers.add(KeyInputModifier.SHIFT);
		}
		if ((eventModifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
			modifiers.add(KeyInputModifier.CONTROL);
		}
		if ((eventModifiers & GLFW.GLFW_MOD_ALT) != 0) {
			modifiers.add(KeyInputModifier.ALT);
		}
		if ((eventModifiers & GLFW.GLFW_MOD_SUPER) != 0) {
			modifiers.add(KeyInputModifier.COMMAND);
		}
		// Drops the modifier the pressed key itself represents, so pressing Left Shift alone gives
		// key Left Shift with no SHIFT modifier even if the event bits include shift.
		modifiers.remove(getModifier(key));
		// Events never carry custom modifiers.
		return createInput(key, modifiers, Set.of());
	}

	@Nullable
	KeyInputModifier getModifier(InputConstants.Key key) {
		// Only keyboard keysyms can be modifiers; mouse buttons and scancodes return null.
		if (key.getType() != InputConstants.Type.KEYSYM) {
			return null;
		}
		return switch (key.getValue()) {
			case GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_RIGHT_SHIFT -> KeyInputModifier.SHIFT;
			case GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_RIGHT_CONTROL -> KeyInputModifier.CONTROL;
			case GLFW.GLFW_KEY_LEFT_ALT, GLFW.GLFW_KEY_RIGHT_ALT -> KeyInputModifier.ALT;
			case GLFW.GLFW_KEY_LEFT_SUPER, GLFW.GLFW_KEY_RIGHT_SUPER -> KeyInputModifier.COMMAND;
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
		// Set.copyOf rejects null elements, and each name is then validated, so a single bad entry
		// fails the whole set.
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
			// Resolved at each call from the current platform, so stored bindings stay
			// platform-neutral.
			case CONTROL_OR_COMMAND -> ConfigInputUtil.isMac() ? KeyInputModifier.COMMAND : KeyInputModifier.CONTROL;
		};
	}

	private static KeyMappingModifier toBindingModifier(KeyInputModifier modifier) {
		return switch (modifier) {
			case SHIFT -> KeyMappingModifier.SHIFT;
			case CONTROL -> KeyMappingModifier.CONTROL;
			case ALT -> KeyMappingModifier.ALT;
			case COMMAND -> KeyMappingModifier.COMMAND;
		};
	}
}
