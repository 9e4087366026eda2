package net.calsaren.config.gui.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public final class ConfigKeyBindingUtil {
	private ConfigKeyBindingUtil() {
	}

	public static InputConstants.Key getKey(KeyMapping mapping) {
		return mapping.getKey();
	}

	public static Component getKeyDisplayName(InputConstants.Key key) {
		return key.getDisplayName();
	}

	/**
	 * The binding for a key pressed with the given event modifiers, or null when the key is itself
	 * a modifier, so capture waits for the key the held modifiers go with.
	 */
	public static @Nullable IKeyMappingBinding capture(IKeyMappingAdapter adapter, int keyCode, int eventModifiers) {
		ConfigKeyMappingHelper helper = ConfigKeyMappingHelper.INSTANCE;
		InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
		if (helper.getModifier(key) != null || adapter.isCustomModifier(key)) {
			return null;
		}
		return adapter.createBinding(adapter.captureInput(helper.createInputFromEvent(key, eventModifiers)));
	}
}
