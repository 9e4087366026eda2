/*
 * Adapts a NeoForge KeyMapping to the config GUI's key-binding interface by converting in both
 * directions between NeoForge's single KeyModifier and the GUI's set of KeyMappingModifier values.
 * Reading the current or default binding wraps the native key and modifier into a binding through
 * ConfigKeyMappingHelper. Writing, display names and turning raw input into a binding each reduce
 * a modifier set to at most one native modifier, using fixed priority lists. On non-Mac systems
 * COMMAND is ignored in both reductions.
 */
package net.calsaren.config.gui.neoforge;

import java.util.List;
import java.util.Set;

import net.calsaren.config.gui.ConfigInputUtil;
import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.IKeyMappingInput;
import net.calsaren.config.gui.api.keybindings.KeyInputModifier;
import net.calsaren.config.gui.api.keybindings.KeyMappingModifier;
import net.calsaren.config.gui.keybindings.ConfigKeyBindingUtil;
import net.calsaren.config.gui.keybindings.ConfigKeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.KeyModifier;

final class NeoForgeKeyMappingAdapter implements IKeyMappingAdapter {
    /**
     * Order decides which single modifier survives when raw input carries several; for example,
     * input with CONTROL and SHIFT yields a CONTROL binding and drops SHIFT.
     */
    private static final List<KeyInputModifier> INPUT_MODIFIER_PRIORITY = List.of(KeyInputModifier.CONTROL, KeyInputModifier.COMMAND, KeyInputModifier.SHIFT, KeyInputModifier.ALT);
    /**
     * Priority for reducing a binding's modifier set to one native modifier in selectModifier;
     * CONTROL_OR_COMMAND is tried first.
     */
    private static final List<KeyMappingModifier> MODIFIER_PRIORITY = List.of(KeyMappingModifier.CONTROL_OR_COMMAND, KeyMappingModifier.CONTROL, KeyMappingModifier.COMMAND, KeyMappingModifier.SHIFT, KeyMappingModifier.ALT);

    private final KeyMapping mapping;

    NeoForgeKeyMappingAdapter(KeyMapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public KeyMapping getKeyMapping() {
        return mapping;
    }

    @Override
    public IKeyMappingBinding getValue() {
        return ConfigKeyMappingHelper.INSTANCE.createBinding(mapping.getKey(), fromNeoForge(mapping.getKeyModifier()));
    }

    @Override
    public void setValue(IKeyMappingBinding value) {
        var key = value.getKey();
        // The native modifier comes from selectModifier, so any extra modifiers in the binding's
        // set are not stored on the mapping.
        this.mapping.setKeyModifierAndCode(selectModifier(value), key);
        this.mapping.setKey(key);
    }

    @Override
    public IKeyMappingBinding getDefaultValue() {
        return ConfigKeyMappingHelper.INSTANCE.createBinding(this.mapping.getDefaultKey(), fromNeoForge(this.mapping.getDefaultKeyModifier()));
    }

    @Override
    public IKeyMappingBinding createBinding(IKeyMappingInput input) {
        for (KeyInputModifier modifier : INPUT_MODIFIER_PRIORITY) {
            // Takes the first held modifier in priority order. COMMAND counts only on Mac;
            // elsewhere it is skipped and the loop moves on.
            if (input.getModifiers().contains(modifier) && !(modifier == KeyInputModifier.COMMAND && !ConfigInputUtil.isMac())) {
                var nativeModifier = switch (modifier) {
                    case CONTROL -> KeyModifier.CONTROL;
                    // COMMAND input becomes CONTROL_OR_COMMAND, so fromNeoForge turns it into a
                    // CONTROL_OR_COMMAND binding rather than COMMAND.
                    case COMMAND -> KeyModifier.CONTROL_OR_COMMAND;
                    case SHIFT -> KeyModifier.SHIFT;
                    case ALT -> KeyModifier.ALT;
                };
                return ConfigKeyMappingHelper.INSTANCE.createBinding(input.getKey(), fromNeoForge(nativeModifier));
            }
        }
        // No usable modifier was held, so the binding has the key alone with an empty modifier
        // set.
        return ConfigKeyMappingHelper.INSTANCE.createBinding(input.getKey(), Set.of());
    }

    @Override
    public Component getDisplayName(IKeyMappingBinding value) {
        var key = value.getKey();
        return selectModifier(value).getCombinedName(key, () -> ConfigKeyBindingUtil.getKeyDisplayName(key));
    }

    @Override
    public boolean conflicts(KeyMapping other) {
        // Returns false when neither conflict context conflicts with the other; otherwise it falls
        // back to KeyMapping.same to compare the bindings.
        var context = this.mapping.getKeyConflictContext();
        var otherContext = other.getKeyConflictContext();
        if (!context.conflicts(otherContext) && !otherContext.conflicts(context)) {
            return false;
        }
        return this.mapping.same(other);
    }

    /**
     * Picks the first modifier in MODIFIER_PRIORITY that the binding contains, honouring the
     * Mac-only rule for COMMAND. A candidate is skipped when its native modifier matches the bound
     * key itself, and the loop then tries the next one. NONE is returned when no candidate
     * qualifies.
     */
    private static KeyModifier selectModifier(IKeyMappingBinding value) {
        for (KeyMappingModifier modifier : MODIFIER_PRIORITY) {
            if (!value.getModifiers().contains(modifier) || (modifier == KeyMappingModifier.COMMAND && !ConfigInputUtil.isMac())) {
                continue;
            }
            var nativeModifier = toNeoForge(modifier);
            if (!nativeModifier.matches(value.getKey())) {
                return nativeModifier;
            }
        }
        return KeyModifier.NONE;
    }

    private static KeyModifier toNeoForge(KeyMappingModifier modifier) {
        return switch (modifier) {
            // COMMAND and CONTROL_OR_COMMAND both collapse to the same native modifier, since
            // NeoForge has no separate command-only modifier.
            case CONTROL_OR_COMMAND, COMMAND -> KeyModifier.CONTROL_OR_COMMAND;
            case CONTROL -> KeyModifier.CONTROL;
            case SHIFT -> KeyModifier.SHIFT;
            case ALT -> KeyModifier.ALT;
        };
    }

    /**
     * Gives a one-element set for each native modifier and an empty set for NONE.
     */
    private static Set<KeyMappingModifier> fromNeoForge(KeyModifier modifier) {
        return switch (modifier) {
            case CONTROL_OR_COMMAND -> Set.of(KeyMappingModifier.CONTROL_OR_COMMAND);
            case CONTROL -> Set.of(KeyMappingModifier.CONTROL);
            case SHIFT -> Set.of(KeyMappingModifier.SHIFT);
            case ALT -> Set.of(KeyMappingModifier.ALT);
            case NONE -> Set.of();
        };
    }
}
