/*
 * Exercises ConfigValue directly and through its screen wrapper. The first test checks three
 * things: a repeated equal value fires no listener, the removal Runnables detach both listener
 * kinds, and a schema keeps its values in order. The second checks that the screen value's key is
 * the wrapped value itself. It also checks that range and read-only refusals pass through
 * setValue, and that an overridden restart requirement wins.
 */
package net.calsaren.config.api.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import net.calsaren.config.api.schema.ConfigSchema;
import net.calsaren.config.api.schema.ConfigSchemaType;
import net.calsaren.config.api.value.editor.ConfigValueEditMode;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.api.value.serializer.IntegerSerializer;
import net.calsaren.config.api.value.serializer.StringSerializer;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.ConfigValueEditorTypes;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;

import org.junit.jupiter.api.Test;

class ConfigValueTest {
    @Test
    void modSetsValueAndListenersHearItUntilRemoved() {
        ConfigValue<Integer> size = new ConfigValue<>("size", "mod.size", 4, new IntegerSerializer(1, 10));
        ConfigValue<String> name = new ConfigValue<>("name", "mod.name", "", StringSerializer.INSTANCE);
        ConfigSchema schema = new ConfigSchema(ConfigSchemaType.CLIENT, List.of(size, name));
        List<Integer> heard = new ArrayList<>();
        // An array so the lambda can increment a count, since captured locals must be effectively
        // final.
        int[] batches = {0};
        Runnable removeListener = size.addPendingListener(heard::add);
        Runnable removeBatchListener = size.addPendingBatchListener(() -> batches[0]++);

        size.setPendingValue(7);
        // Same as the current 7, so neither listener fires; both counts stay at one.
        size.setPendingValue(7);
        removeListener.run();
        removeBatchListener.run();
        // Both listeners are removed by now, so 9 is stored but heard stays [7] and batches stays
        // 1.
        size.setPendingValue(9);

        assertEquals(List.of(7), heard);
        assertEquals(1, batches[0]);
        assertEquals(9, size.getPendingValue());
        assertEquals(List.of(size, name), schema.getValues());
    }

    @Test
    void screenValueIsKeyedByItsValueAndRefusesWhatTheValueRefuses() {
        IntegerSerializer serializer = new IntegerSerializer(1, 10);
        ConfigValue<Integer> size = new ConfigValue<>("size", "mod.size", 4, serializer);
        IConfigScreenValue<Integer> screenValue = IConfigScreenValue.configValue(size, new IConfigValueEditorMetadata<>() {
            @Override
            public IConfigValueSerializer<Integer> getSerializer() {
                return serializer;
            }

            @Override
            public ConfigValueEditorType<Integer> getEditorType() {
                return ConfigValueEditorTypes.INTEGER;
            }
        }, ConfigValueApplyMode.IMMEDIATE, ConfigValueRestartRequirement.GAME);
        List<Integer> heard = new ArrayList<>();
        screenValue.addListener(heard::add);

        assertSame(size, screenValue.getIdentityKey());
        // 11 is above the serializer's max of 10, so ConfigValue's range check throws before
        // storing or notifying.
        assertThrows(IllegalArgumentException.class, () -> screenValue.setValue(11));
        screenValue.setValue(5);
        size.editMode(ConfigValueEditMode.READ_ONLY);
        // Read-only is checked before anything else, so 6 is refused with IllegalStateException
        // and the value stays 5.
        assertThrows(IllegalStateException.class, () -> screenValue.setValue(6));

        assertFalse(screenValue.isEditable());
        assertEquals(5, screenValue.getValue());
        assertEquals(List.of(5), heard);
        // GAME comes from the four-argument configValue, not from the value's own NONE default.
        assertEquals(ConfigValueRestartRequirement.GAME, screenValue.getRestartRequirement());
    }
}
