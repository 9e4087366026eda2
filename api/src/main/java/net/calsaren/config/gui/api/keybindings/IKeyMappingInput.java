package net.calsaren.config.gui.api.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Set;

/**
 * A key with the concrete modifiers held with it.
 */
public interface IKeyMappingInput {
    InputConstants.Key getKey();

    Set<KeyInputModifier> getModifiers();

    Set<String> getCustomModifiers();

    IKeyMappingInput withCustomModifiers(Set<String> customModifiers);
}
