/*
 * Checks the serializers both ways. Parsing trims surrounding spaces. A list is split and joined
 * with a comma and a space. A colour written without alpha reads as fully opaque and writes back
 * without it. Text a serializer refuses throws an IllegalArgumentException whose message contains
 * that text.
 */
package net.calsaren.config.api.value.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.calsaren.config.api.value.color.PackedColor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SerializerTest {
    enum Mode { FAST, SAFE }

    /**
     * Bounds 0 and 10 let 7 through below and refuse both 11 and -1.
     */
    private final IntegerSerializer ints = new IntegerSerializer(0, 10);
    private final EnumSerializer<Mode> modes = new EnumSerializer<>(Mode.class);
    private final PackedColorSerializer colors = PackedColorSerializer.INSTANCE;

    @Test
    void serializersTurnTextIntoValuesAndBack() {
        ListSerializer<Mode> list = new ListSerializer<>(modes);

        assertEquals(7, ints.deserialize(" 7 "));
        assertEquals(List.of(Mode.SAFE, Mode.FAST), list.deserialize("SAFE, FAST"));
        assertEquals("SAFE, FAST", list.serialize(List.of(Mode.SAFE, Mode.FAST)));
        assertEquals(List.of(), list.deserialize(""));
        // Six hex digits read as an opaque colour, so the packed value gets FF as its top byte:
        // 0xFF336699.
        assertEquals(new PackedColor(0xFF336699), colors.deserialize("#336699"));
        assertEquals("#336699", colors.serialize(new PackedColor(0xFF336699)));
        // An alpha other than FF survives the round trip, so eight hex digits come back as eight.
        assertEquals("#80336699", colors.serialize(colors.deserialize("#80336699")));
        assertEquals(false, BooleanSerializer.INSTANCE.deserialize("false"));
    }

    @Test
    void serializersRefuseTextTheyCannotTakeAndNameIt() {
        assertRefused("11", () -> ints.deserialize("11"));
        assertRefused("-1", () -> ints.deserialize("-1"));
        assertRefused("seven", () -> ints.deserialize("seven"));
        assertRefused("PURPLE", () -> modes.deserialize("PURPLE"));
        assertRefused("#12", () -> colors.deserialize("#12"));
        assertRefused("yes", () -> BooleanSerializer.INSTANCE.deserialize("yes"));
    }

    private static void assertRefused(String text, Executable deserialize) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, deserialize);
        // The message is also the failure text, so a refusal that leaves out the input shows what
        // it said instead.
        assertTrue(e.getMessage().contains(text), e.getMessage());
    }
}
