/*
 * Checks that applyBySchema groups changes by the schema each value resolves to and applies the
 * groups in turn, stopping at the first refused change. The returned result names that change.
 */
package net.calsaren.config.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.calsaren.config.api.schema.*;
import net.calsaren.config.api.value.ConfigValue;
import net.calsaren.config.api.value.serializer.IntegerSerializer;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.internal.ConfigValueEditorMetadataFactory;
import net.calsaren.config.gui.model.ConfigValueChange;

import org.junit.jupiter.api.Test;

class ConfigChangesHandlerTest {
    /**
     * Wraps an integer config with default 1 and range 0 to 10, so a value outside that range can
     * be refused.
     */
    private static IConfigScreenValue<Integer> value(String name) {
        final ConfigValue<Integer> value = new ConfigValue<>(name, name, 1, new IntegerSerializer(0, 10));
        return IConfigScreenValue.configValue(value, ConfigValueEditorMetadataFactory.INSTANCE.create(value));
    }

    @Test
    void appliesSchemaBySchemaAndStopsAtTheFirstRefusal() {
        final IConfigScreenValue<Integer> a1 = value("a1"), refused = value("refused"), a2 = value("a2"), b2 = value("b2");
        final IConfigSchema a = new ConfigSchema(ConfigSchemaType.CLIENT, List.of()), b = new ConfigSchema(ConfigSchemaType.SERVER, List.of());
        final Map<IConfigScreenValue<?>, IConfigSchema> schemas = Map.of(a1, a, a2, a, refused, b, b2, b);
        // 99 lies outside 0..10, so this is the change expected to be refused.
        final ConfigValueChange<Integer> refusal = new ConfigValueChange<>(refused, 99);

        // The resolver looks each value up in the map; join waits for the returned future to
        // finish.
        final var result = ConfigChangesHandler.applyBySchema(
                List.of(new ConfigValueChange<>(a1, 2), refusal, new ConfigValueChange<>(a2, 3), new ConfigValueChange<>(b2, 4)),
                value -> Optional.ofNullable(schemas.get(value))).join();

        // Schema a's changes all come before schema b's.
        assertEquals(List.of(2, 3), List.of(a1.getValue(), a2.getValue()));
        assertFalse(result.succeeded());
        // The failure must carry the very change instance that was refused, not an equal copy.
        assertSame(refusal, result.failure().change());
        // b2 follows the refusal within schema b, so it never gets applied and keeps its default
        // of 1.
        assertEquals(1, b2.getValue());
    }
}
