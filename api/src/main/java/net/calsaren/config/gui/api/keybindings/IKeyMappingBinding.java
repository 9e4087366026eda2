package net.calsaren.config.gui.api.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Set;

/**
 * A stored key binding: a key, its modifiers and the names of loader-specific custom modifiers.
 */
public interface IKeyMappingBinding {
    InputConstants.Key getKey();

    Set<KeyMappingModifier> getModifiers();

    Set<String> getCustomModifiers();

    boolean isUnbound();

    /**
     * The input this binding stands for on this platform.
     */
    IKeyMappingInput resolve();
}
