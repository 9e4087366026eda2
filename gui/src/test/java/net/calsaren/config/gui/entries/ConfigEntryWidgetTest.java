/*
 * Drives a ConfigContentPage over a 200 by 110 area as mouse and keyboard events would, and checks
 * how each kind of entry is drawn, edited and applied. The helpers build pending-mode values, lay
 * them out, and turn row numbers into click positions. Edits wait on the page until
 * applyPendingChanges is called, except for values in immediate mode. Drawing goes to an in-memory
 * image through a graphics subclass that records each text it draws.
 */
package net.calsaren.config.gui.entries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.calsaren.config.api.value.ConfigValue;
import net.calsaren.config.api.value.editor.ConfigValueEditMode;
import net.calsaren.config.api.value.serializer.BooleanSerializer;
import net.calsaren.config.api.value.serializer.EnumSerializer;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.api.value.serializer.IntegerSerializer;
import net.calsaren.config.api.value.serializer.ListSerializer;
import net.calsaren.config.api.value.serializer.StringSerializer;
import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenValues;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigEntryWidgetTest {
    /**
     * FAST is the second constant, which the drop-down test relies on when it clicks the second
     * item.
     */
    enum Mode { SLOW, FAST }

    /**
     * Used as both bounds of every page; 110 high fits five 22-high rows.
     */
    private static final ImmutableRect2i AREA = new ImmutableRect2i(0, 0, 200, 110);

    private static <T> ConfigValue<T> config(String name, T defaultValue, IConfigValueSerializer<T> serializer) {
        return new ConfigValue<>(name, "entrytest." + name, defaultValue, serializer);
    }

    private static <T> IConfigScreenValue<T> value(ConfigValue<T> config, ConfigValueApplyMode mode) {
        return ConfigScreenValues.create(config, mode);
    }

    /**
     * The value waits for applyPendingChanges before it reaches the config.
     */
    private static <T> IConfigScreenValue<T> value(String name, T defaultValue, IConfigValueSerializer<T> serializer) {
        return value(config(name, defaultValue, serializer), ConfigValueApplyMode.PENDING);
    }

    private static ConfigContentPage page(IConfigScreenValue<?>... values) {
        // Opens the page, then gives it values, then lays them out in AREA, so the page is ready
        // for clicks and drawing when returned.
        final ConfigContentPage page = new ConfigContentPage(Map.of(), 61, value -> Optional.empty());
        page.open(null);
        page.setValues(List.of(values));
        page.updateBounds(AREA, AREA);
        return page;
    }

    private static void click(ConfigContentPage page, double x, double y) {
        // A press and a release at the same point with button 0 make one click.
        page.mousePressed(x, y, 0, 0);
        page.mouseReleased(x, y, 0, 0);
    }

    /** Clicks the editor of a row. */
    private static void clickRow(ConfigContentPage page, int row) {
        // Rows are 22 high, so y = row * 22 + 11 is a row's vertical middle (row 2 is clicked at y
        // 55); x 150 lies in the right part of the 200-wide row.
        click(page, 150, row * 22 + 11);
    }

    private static void enter(ConfigContentPage page, int row, String text) {
        clickRow(page, row);
        // Twenty backspaces clear the short defaults used here; then each char is typed and Enter
        // commits the text.
        for (int i = 0; i < 20; i++) page.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        text.chars().forEach(c -> page.charTyped((char) c, 0));
        page.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
    }

    private static boolean mentions(ConfigInfo info, String text) {
        // Matches text anywhere in the title or in any line.
        return info.title().getString().contains(text)
                || info.lines().stream().anyMatch(line -> line.getString().contains(text));
    }

    @Test
    void eachEntryShowsNameAndValue() {
        final ConfigContentPage page = page(value("count", 7, new IntegerSerializer(0, 10)),
                value("mode", Mode.FAST, new EnumSerializer<>(Mode.class)));
        final List<String> drawn = new ArrayList<>();
        // The override records each text and still calls super; mouse (-1, -1) keeps the pointer
        // off every entry.
        page.draw(new GuiGraphics(new BufferedImage(200, 110, BufferedImage.TYPE_INT_ARGB), 1) {
            @Override
            public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
                drawn.add(text);
                super.text(font, text, x, y, argb, shadow);
            }
        }, -1, -1);
        assertTrue(drawn.containsAll(List.of("count", "7", "mode")), drawn::toString);
        // Only the start of the enum text is checked, so extra text drawn after the name still
        // passes.
        assertTrue(drawn.stream().anyMatch(text -> text.startsWith("FAST")), drawn::toString);
    }

    @Test
    void clickingBooleanFlipsIt() {
        final IConfigScreenValue<Boolean> flag = value("flag", false, BooleanSerializer.INSTANCE);
        final ConfigContentPage page = page(flag);
        clickRow(page, 0);
        // The flip stays pending until this call applies it.
        assertTrue(page.applyPendingChanges(List.of()));
        assertEquals(true, flag.getValue());
    }

    @Test
    void enumOpensDropDownAndClickedItemIsSet() {
        final IConfigScreenValue<Mode> mode = value("mode", Mode.SLOW, new EnumSerializer<>(Mode.class));
        final ConfigContentPage page = page(mode);
        clickRow(page, 0);
        assertTrue(page.hasPopup());
        final ImmutableRect2i popup = page.getPopupArea();
        // Items are 12 high below a 1 px border; FAST is the second.
        click(page, popup.getX() + 4, popup.getY() + 1 + 12 + 6);
        // Choosing an item closes the popup.
        assertFalse(page.hasPopup());
        page.applyPendingChanges(List.of());
        assertEquals(Mode.FAST, mode.getValue());
    }

    @Test
    void typedTextIsParsedBySerializerOnEnter() {
        final IConfigScreenValue<String> text = value("text", "a", StringSerializer.INSTANCE);
        final IConfigScreenValue<Integer> count = value("count", 1, new IntegerSerializer(0, 100));
        final IConfigScreenValue<List<Integer>> list = value("list", List.of(), new ListSerializer<>(new IntegerSerializer(0, 9)));
        final ConfigContentPage page = page(text, count, list);
        // Rows 0, 1 and 2 hold text, count and list, in the order given to page.
        enter(page, 0, "hello");
        enter(page, 1, "42");
        // The list text is split into items, and each one must parse under IntegerSerializer(0,
        // 9), giving [3, 4].
        enter(page, 2, "3, 4");
        assertTrue(page.applyPendingChanges(List.of()));
        assertEquals("hello", text.getValue());
        assertEquals(42, count.getValue());
        assertEquals(List.of(3, 4), list.getValue());
    }

    @Test
    void refusedTextIsNotAppliedAndFailureShows() {
        final IConfigScreenValue<Integer> count = value("count", 5, new IntegerSerializer(0, 10));
        final ConfigContentPage page = page(count);
        // 11 is above the 0..10 bound, so the serializer refuses it and the count keeps 5.
        enter(page, 0, "11");
        page.applyPendingChanges(List.of());
        assertEquals(5, count.getValue());
        // Hovering row 0 at (20, 11) shows info that includes the refusal message.
        assertTrue(mentions(page.getInfo(20, 11), "outside 0..10"));
    }

    @Test
    void immediateValueAppliesAtOnceOthersWithPendingChanges() {
        final IConfigScreenValue<Boolean> immediate = value(config("now", false, BooleanSerializer.INSTANCE), ConfigValueApplyMode.IMMEDIATE);
        final IConfigScreenValue<Boolean> pending = value("later", false, BooleanSerializer.INSTANCE);
        final ConfigContentPage page = page(immediate, pending);
        // Row 0 applies on its click, while row 1's click stays pending.
        clickRow(page, 0);
        clickRow(page, 1);
        assertEquals(true, immediate.getValue());
        assertEquals(false, pending.getValue());
        assertTrue(page.applyPendingChanges(List.of()));
        assertEquals(true, pending.getValue());
    }

    @Test
    void readOnlyValueCannotBeEdited() {
        final IConfigScreenValue<Boolean> fixed = value(config("fixed", false, BooleanSerializer.INSTANCE)
                .editMode(ConfigValueEditMode.READ_ONLY), ConfigValueApplyMode.IMMEDIATE);
        final ConfigContentPage page = page(fixed);
        clickRow(page, 0);
        // Nothing is pending, so applying reports success and changes nothing.
        assertTrue(page.applyPendingChanges(List.of()));
        assertEquals(false, fixed.getValue());
    }

    @Test
    void hoveringEntryShowsNameAndDescription() {
        final ConfigContentPage page = page(value("flag", false, BooleanSerializer.INSTANCE));
        final ConfigInfo info = page.getInfo(20, 11);
        // The title read here is "Flag", not the raw name "flag".
        assertEquals("Flag", info.title().getString());
        assertEquals(List.of("Turns the flag on"), info.lines().stream().map(Component::getString).toList());
    }

    @Test
    void wheelAndScrollbarDragScrollTallContent() {
        final List<IConfigScreenValue<?>> values = new ArrayList<>();
        // Ten 22-high rows make 220 of content in a 110-high view.
        for (int i = 0; i < 10; i++) values.add(value("flag" + i, false, BooleanSerializer.INSTANCE));
        final ConfigContentPage page = page(values.toArray(IConfigScreenValue<?>[]::new));
        // The wheel scroll is advanced by stepScroll, and after twenty steps the first row is
        // expected to have moved up by 20.
        page.mouseScrolled(100, 50, 0, -1);
        for (int i = 0; i < 20; i++) page.stepScroll();
        assertEquals(-20, page.getEntries().getFirst().getArea().getY());
        // 220 of content in 110: the marker is 55 high, so 55 px of track scroll all 110.
        page.mousePressed(197, 30, 0, 0);
        // x 197 is on the scrollbar near the right edge; the marker starts 10 down (offset 20 of
        // 220), and dragging 55 pushes it past the track's end, so the offset clamps at 220 - 110
        // = 110.
        page.mouseDragged(197, 85, 0, 0, 55);
        page.mouseReleased(197, 85, 0, 0);
        assertEquals(-110, page.getEntries().getFirst().getArea().getY());
    }
}
