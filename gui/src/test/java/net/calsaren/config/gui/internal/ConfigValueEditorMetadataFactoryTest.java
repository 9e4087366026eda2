/*
 * Checks which editor type the metadata factory picks for a value, judged by its serializer and
 * value. Also checks that it refuses a list or range editor type that the serializer cannot back.
 */
package net.calsaren.config.gui.internal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.calsaren.config.api.value.ConfigValue;
import net.calsaren.config.api.value.color.PackedColor;
import net.calsaren.config.api.value.serializer.*;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.ConfigValueEditorTypes;

import org.junit.jupiter.api.Test;

class ConfigValueEditorMetadataFactoryTest {
    private static final ConfigValueEditorMetadataFactory FACTORY = ConfigValueEditorMetadataFactory.INSTANCE;

    private static <T> IConfigValueSerializer<T> plain() {
        // Prints values but never parses, so it matches none of the dedicated serializer kinds.
        return new IConfigValueSerializer<>() {
            public String serialize(T value) { return String.valueOf(value); }
            public T deserialize(String text) { throw new IllegalArgumentException(text); }
        };
    }

    private static <T> ConfigValueEditorType<T> typeOf(T value, IConfigValueSerializer<T> serializer) {
        // Wraps the value in a ConfigValue named v and returns the editor type the factory chose
        // for it.
        return FACTORY.create(new ConfigValue<>("v", "v", value, serializer)).getEditorType();
    }

    @Test
    void givesEachKindOfValueItsMetadata() {
        assertSame(ConfigValueEditorTypes.COLOR, typeOf(new PackedColor(0xFF112233), PackedColorSerializer.INSTANCE));
        assertSame(ConfigValueEditorTypes.INTEGER, typeOf(3, new IntegerSerializer(0, 5)));
        // The same Integer 3 gets text rather than integer editing here, so the serializer
        // decides, not the value's type alone.
        assertSame(ConfigValueEditorTypes.getText(), typeOf(3, plain()));
        assertSame(ConfigValueEditorTypes.BOOLEAN, typeOf(true, BooleanSerializer.INSTANCE));
        // Any enum with an EnumSerializer gets a selection editor; ConfigValueApplyMode is just an
        // enum at hand.
        assertSame(ConfigValueEditorTypes.getSelection(), typeOf(ConfigValueApplyMode.PENDING, new EnumSerializer<>(ConfigValueApplyMode.class)));
        assertSame(ConfigValueEditorTypes.getText(), typeOf("a", StringSerializer.INSTANCE));
        // A list value with a ListSerializer gets the list editor; the same type without one is
        // refused below.
        assertSame(ConfigValueEditorTypes.getList(), typeOf(List.of("a"), new ListSerializer<>(StringSerializer.INSTANCE)));

        // Range metadata keeps the given bounds and names a range value as its two ends joined by
        // an en dash.
        final var range = FACTORY.createRange(plain(), new ConfigValueRange<>(1, 5));
        assertSame(ConfigValueEditorTypes.getRange(), range.getEditorType());
        assertEquals(new ConfigValueRange<>(1, 5), range.getBounds());
        assertEquals("2 – 4", range.getLocalizedValueName("", new ConfigValueRange<>(2, 4)).getString());
    }

    @Test
    void refusesListWithoutAListSerializerAndRangeWithoutBounds() {
        final IConfigValueSerializer<List<String>> list = plain();
        // Both editor types are refused with IllegalArgumentException when the serializer is the
        // plain one.
        assertThrows(IllegalArgumentException.class, () -> FACTORY.create(list, ConfigValueEditorTypes.getList()));
        final IConfigValueSerializer<ConfigValueRange<Integer>> range = plain();
        assertThrows(IllegalArgumentException.class, () -> FACTORY.create(range, ConfigValueEditorTypes.getRange()));
    }
}
