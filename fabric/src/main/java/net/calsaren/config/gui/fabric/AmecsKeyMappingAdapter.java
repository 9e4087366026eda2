/*
 * Bridges a Minecraft KeyMapping to the config GUI's key-binding interface through the Amecs
 * key-modifier API. Reads take the mapping's current or default key plus its Amecs modifier
 * combination and split the modifiers into standard ones (shift, control, alt, command) and custom
 * ones stored by Amecs name. Writes and input conversion go the other way through
 * toAmecsModifiers, so both directions depend on the same shift/control/alt/command
 * correspondence. The command modifier is whatever Amecs reports for the left super key, looked up
 * once per adapter and possibly null.
 */
package net.calsaren.config.gui.fabric;

import com.mojang.blaze3d.platform.InputConstants;

import de.siphalor.amecs.key_modifiers.api.AmecsKeyModifier;
import de.siphalor.amecs.key_modifiers.api.AmecsKeyModifierCombination;
import de.siphalor.amecs.key_modifiers.api.AmecsKeyModifiers;
import de.siphalor.amecs.key_modifiers.api.AmecsKeyModifiersApi;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.calsaren.config.gui.api.keybindings.KeyInputModifier;
import net.calsaren.config.gui.api.keybindings.KeyMappingModifier;
import net.calsaren.config.gui.keybindings.ConfigKeyBindingUtil;
import net.calsaren.config.gui.keybindings.ConfigKeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

final class AmecsKeyMappingAdapter implements IKeyMappingAdapter {
    private final KeyMapping mapping;
    private final @Nullable AmecsKeyModifier commandModifier;

    AmecsKeyMappingAdapter(KeyMapping mapping) {
        this.mapping = mapping;
        // When this lookup yields null, a COMMAND modifier in incoming input has no Amecs
        // counterpart and is dropped when converting.
        this.commandModifier = AmecsKeyModifiers.fromKeyCode(GLFW.GLFW_KEY_LEFT_SUPER);
    }

    @Override
    public KeyMapping getKeyMapping() {
        return mapping;
    }

    @Override
    public IKeyMappingBinding getValue() {
        return createBinding(ConfigKeyBindingUtil.getKey(mapping), AmecsKeyModifiersApi.getBoundModifiers(mapping));
    }

    @Override
    public IKeyMappingBinding getDefaultValue() {
        return createBinding(mapping.getDefaultKey(), AmecsKeyModifiersApi.getDefaultModifiers(mapping));
    }

    @Override
    public void setValue(IKeyMappingBinding value) {
        // The binding is resolved once so the key and the modifiers written below come from the
        // same input.
        IKeyMappingInput input = value.resolve();
        AmecsKeyModifierCombination modifiers = toAmecsModifiers(input);
        mapping.setKey(input.getKey());
        // The Amecs combination is built first, then copied into the mapping's own bound-modifier
        // object rather than replacing that object.
        AmecsKeyModifiersApi.getBoundModifiers(mapping).copyFrom(modifiers);
    }

    @Override
    public IKeyMappingBinding createBinding(IKeyMappingInput input) {
        return createBinding(input.getKey(), toAmecsModifiers(input));
    }

    @Override
    public boolean isCustomModifier(InputConstants.Key key) {
        return AmecsKeyModifiers.fromKey(key) != null;
    }

    @Override
    public IKeyMappingInput captureInput(IKeyMappingInput input) {
        Set<String> customModifiers = new HashSet<>();
        // The pressed key itself may be an Amecs modifier; it is excluded so that binding a
        // modifier key alone does not also list it as its own modifier.
        AmecsKeyModifier keyModifier = AmecsKeyModifiers.fromKey(input.getKey());
        for (AmecsKeyModifier modifier : AmecsKeyModifierCombination.getCurrentlyPressed().getAll()) {
            // Standard modifiers are skipped here because the input already carries them; only the
            // remaining pressed Amecs modifiers become custom names.
            if (modifier != keyModifier && getStandardModifier(modifier) == null) {
                customModifiers.add(modifier.getName());
            }
        }
        return input.withCustomModifiers(customModifiers);
    }

    @Override
    public Component getDisplayName(IKeyMappingBinding value) {
        // Sorting by name makes the label order stable regardless of the order in which Amecs
        // returns modifiers.
        List<AmecsKeyModifier> modifiers = toAmecsModifiers(value.resolve()).getAll()
                .stream()
                .sorted(Comparator.comparing(AmecsKeyModifier::getName))
                .toList();
        Component result = value.getKey().getDisplayName();
        // Each pass wraps the text built so far, so for modifiers sorted as A, B and key K the
        // result is combo(B, combo(A, K)), with the last name outermost.
        for (AmecsKeyModifier modifier : modifiers) {
            result = Component.translatable(
                    "mezz_config_gui.key.combo",
                    Component.translatable(modifier.getTranslationKey()),
                    result
            );
        }
        return result;
    }

    private IKeyMappingBinding createBinding(InputConstants.Key key, AmecsKeyModifierCombination modifiers) {
        // Any modifier that matches a standard one goes into the enum set; all others are kept by
        // their Amecs name.
        Set<KeyMappingModifier> standardModifiers = EnumSet.noneOf(KeyMappingModifier.class);
        Set<String> customModifiers = new HashSet<>();
        for (AmecsKeyModifier modifier : modifiers.getAll()) {
            KeyMappingModifier standardModifier = getStandardModifier(modifier);
            if (standardModifier != null) {
                standardModifiers.add(standardModifier);
            } else {
                customModifiers.add(modifier.getName());
            }
        }
        return ConfigKeyMappingHelper.INSTANCE.createBinding(key, standardModifiers, customModifiers);
    }

    private AmecsKeyModifierCombination toAmecsModifiers(IKeyMappingInput input) {
        AmecsKeyModifierCombination modifiers = new AmecsKeyModifierCombination();
        for (KeyInputModifier modifier : input.getModifiers()) {
            // The switch covers every KeyInputModifier constant, but the COMMAND case can yield
            // null, hence the check below.
            AmecsKeyModifier amecsModifier = switch (modifier) {
                case SHIFT -> AmecsKeyModifiers.SHIFT;
                case CONTROL -> AmecsKeyModifiers.CONTROL;
                case ALT -> AmecsKeyModifiers.ALT;
                case COMMAND -> commandModifier;
            };
            if (amecsModifier != null) {
                modifiers.set(amecsModifier, true);
            }
        }
        for (String name : input.getCustomModifiers()) {
            // Custom names that Amecs does not recognise return null and are silently left out of
            // the combination.
            AmecsKeyModifier modifier = AmecsKeyModifiers.getByName(name);
            if (modifier != null) {
                modifiers.set(modifier, true);
            }
        }
        return modifiers;
    }

    /**
     * Matches by identity against the Amecs constants and the cached command modifier, so any
     * other modifier is reported as custom by returning null.
     */
    private @Nullable KeyMappingModifier getStandardModifier(AmecsKeyModifier modifier) {
        if (modifier == AmecsKeyModifiers.SHIFT) {
            return KeyMappingModifier.SHIFT;
        } else if (modifier == AmecsKeyModifiers.CONTROL) {
            return KeyMappingModifier.CONTROL;
        } else if (modifier == AmecsKeyModifiers.ALT) {
            return KeyMappingModifier.ALT;
        } else if (modifier == commandModifier) {
            return KeyMappingModifier.COMMAND;
        }
        return null;
    }
}
