/*
 * Holds the shared editor-type tokens, with fixed-type ones as public constants. The four generic
 * kinds (list, range, selection, text) sit behind getters that cast one private instance to
 * whatever type argument the caller asks for. ConfigValueEditorType compares by identity, so
 * keeping one instance per kind lets callers use == whatever the element type. The casts are
 * unchecked; the token holds only a name and no value of its type argument.
 */
package net.calsaren.config.gui.api;

import java.util.List;

import net.calsaren.config.api.value.color.PackedColor;
import net.calsaren.config.api.value.serializer.ConfigValueRange;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;

/**
 * The shared editor types. The generic getters hand out one instance for every element type, so
 * callers may compare them with ==.
 */
@SuppressWarnings("unchecked")
public final class ConfigValueEditorTypes {
    public static final ConfigValueEditorType<Boolean> BOOLEAN = new ConfigValueEditorType<>("boolean");
    public static final ConfigValueEditorType<Integer> INTEGER = new ConfigValueEditorType<>("integer");
    public static final ConfigValueEditorType<PackedColor> COLOR = new ConfigValueEditorType<>("color");
    public static final ConfigValueEditorType<IKeyMappingBinding> KEY_BINDING = new ConfigValueEditorType<>("key_binding");
    private static final ConfigValueEditorType<?> LIST = new ConfigValueEditorType<>("list");
    private static final ConfigValueEditorType<?> RANGE = new ConfigValueEditorType<>("range");
    private static final ConfigValueEditorType<?> SELECTION = new ConfigValueEditorType<>("selection");
    private static final ConfigValueEditorType<?> TEXT = new ConfigValueEditorType<>("text");

    private ConfigValueEditorTypes() {
    }

    /**
     * getList() for Integer and for String return the same object, so the two compare equal with
     * ==.
     */
    public static <U> ConfigValueEditorType<List<U>> getList() {
        return (ConfigValueEditorType<List<U>>) LIST;
    }

    public static <U> ConfigValueEditorType<ConfigValueRange<U>> getRange() {
        return (ConfigValueEditorType<ConfigValueRange<U>>) RANGE;
    }

    public static <U> ConfigValueEditorType<U> getSelection() {
        return (ConfigValueEditorType<U>) SELECTION;
    }

    public static <U> ConfigValueEditorType<U> getText() {
        return (ConfigValueEditorType<U>) TEXT;
    }
}
