package net.calsaren.config.gui.api.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

/**
 * Reads and writes one key mapping's binding the way the loader stores it.
 */
public interface IKeyMappingAdapter {
    KeyMapping getKeyMapping();

    IKeyMappingBinding getValue();

    IKeyMappingBinding getDefaultValue();

    void setValue(IKeyMappingBinding value);

    IKeyMappingBinding createBinding(IKeyMappingInput input);

    Component getDisplayName(IKeyMappingBinding value);

    /**
     * Whether the key is a modifier only this loader knows; none by default.
     */
    default boolean isCustomModifier(InputConstants.Key key) {
        return false;
    }

    /**
     * Adds what the loader knows of the captured input; unchanged by default.
     */
    default IKeyMappingInput captureInput(IKeyMappingInput input) {
        return input;
    }

    /**
     * Whether this mapping, with its current value, conflicts with the other; by default when
     * both have the same key.
     */
    default boolean conflicts(KeyMapping other) {
        return getKeyMapping().same(other);
    }
}
