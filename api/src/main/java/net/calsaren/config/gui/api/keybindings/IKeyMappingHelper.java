/*
 * Creates key bindings from a key and stored modifiers; the second overload also takes names of
 * loader-specific custom modifiers.
 */
package net.calsaren.config.gui.api.keybindings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Set;

public interface IKeyMappingHelper {
    IKeyMappingBinding createBinding(InputConstants.Key key, Set<KeyMappingModifier> modifiers);

    IKeyMappingBinding createBinding(InputConstants.Key key, Set<KeyMappingModifier> modifiers,
            Set<String> customModifiers);
}
