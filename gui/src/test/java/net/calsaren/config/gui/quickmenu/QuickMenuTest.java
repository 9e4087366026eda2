/*
 * Exercises the quick config menu through the static QuickMenuManager entry points. The host is a
 * 427 by 240 window with one screen holding one button. Each test opens a menu anchored to that
 * button and feeds it press, drag, release, key and scroll events. It then checks open state,
 * pending values, the stored selection file and the logged click sounds. The game directory is a
 * temporary folder and output goes to a buffer, so sounds can be read back as text. tearDown
 * removes any open menu and ticks once with the window inactive so held input does not carry into
 * the next test.
 */
package net.calsaren.config.gui.quickmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.calsaren.config.api.schema.ConfigSchema;
import net.calsaren.config.api.schema.ConfigSchemaType;
import net.calsaren.config.api.value.ConfigValue;
import net.calsaren.config.api.value.editor.ConfigValueEditMode;
import net.calsaren.config.api.value.serializer.BooleanSerializer;
import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.ConfigScreenValues;
import net.calsaren.config.gui.MezzConfigScreen;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IQuickConfigMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the menu as the platform hooks do. The host button sits at (300, 10, 100, 20) on a
 * 427x240 window, so the menu opens below it at (180, 32, 220, h) with rows 22 high from y 61 and
 * editors from x 307; in edit mode the row buttons are at x 366 (add/remove), 346 (down), 326 (up).
 */
class QuickMenuTest {
    private static final Component TITLE = Component.literal("Quick");
    /**
     * The three defaults by path; open passes client.d as the only additional entry.
     */
    private static final List<String> DEFAULTS = List.of("client.a", "client.b", "client.c");
    /**
     * Logged for each button click sound; tests search and count it in the captured output.
     */
    private static final String CLICK = "sound: minecraft:ui.button.click";

    @TempDir Path dir;
    private final Minecraft mc = Minecraft.getInstance();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Four boolean configs, all false; the schema gives d immediate apply, and the others wait.
     */
    private final ConfigValue<Boolean> a = flag("a"), b = flag("b"), c = flag("c"), d = flag("d");
    /**
     * Kept so the builder test can add c as a screen value rather than by path.
     */
    private final IConfigScreenValue<Boolean> sc = ConfigScreenValues.create(c);
    private final ConfigScreenSchema schema = new ConfigScreenSchema(List.of(new ConfigScreenSchema.Category("client",
            List.of(ConfigScreenValues.create(a), ConfigScreenValues.create(b), sc,
                    ConfigScreenValues.create(d, ConfigValueApplyMode.IMMEDIATE)))));
    /**
     * No value resolves to a schema, so none is refused as a server value.
     */
    private final QuickConfigMenuFactory factory = factory(value -> Optional.empty());
    /**
     * Off-screen graphics the size of the window, used for frames drawn during drags and
     * scrolling.
     */
    private final GuiGraphics graphics = new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB), 1);
    private Button button;
    /**
     * Counts runs of the anchor callback handed to open.
     */
    private int anchorClicks;
    private final Screen host = new Screen(Component.literal("Host")) {
        @Override
        protected void init() {
            // init builds a new button each time the host is set up, so the field always points to
            // the live widget.
            button = addRenderableWidget(Button.builder(Component.literal("Q"), pressed -> {}).bounds(300, 10, 100, 20).build());
        }
    };

    private static ConfigValue<Boolean> flag(String name) {
        return new ConfigValue<>(name, "test." + name, false, BooleanSerializer.INSTANCE);
    }

    private QuickConfigMenuFactory factory(java.util.function.Function<IConfigScreenValue<?>, Optional<net.calsaren.config.api.schema.IConfigSchema>> resolver) {
        // The last argument builds the full config screen over the same schema and resolver, under
        // the given parent.
        return new QuickConfigMenuFactory("testmod", Map.of(), () -> schema, resolver,
                parent -> new MezzConfigScreen(parent, Component.literal("Config"), schema, Map.of(), resolver));
    }

    @BeforeEach
    void setUp() {
        // Quick menu selections are saved under this temporary game directory.
        mc.gameDirectory = dir.toFile();
        // Printed output, which includes click sounds, is captured here.
        mc.setOutput(new PrintStream(out, true));
        mc.setWindow(new Window(427, 240));
        mc.setScreen(host);
    }

    @AfterEach
    void tearDown() {
        // Removes any open menu, then ticks once with the window inactive so held keys and buttons
        // are forgotten.
        QuickMenuManager.onScreenRemoved();
        mc.setWindowActive(false);
        QuickMenuManager.tick();
        mc.setWindowActive(true);
    }

    private IQuickConfigMenu open() {
        // Defaults by path plus client.d as an additional entry; open returns true when the menu
        // opened.
        IQuickConfigMenu menu = factory.create(TITLE, DEFAULTS, List.of("client.d"));
        // Anchor rectangle and visibility are read from the live button on each call; the third
        // callback counts anchor clicks and the fourth returns null.
        assertTrue(menu.open(() -> new Rect2i(button.getX(), button.getY(), button.getWidth(), button.getHeight()),
                () -> button.isVisible(), () -> anchorClicks++, () -> null));
        return menu;
    }

    private static MouseButtonEvent at(double x, double y) {
        return new MouseButtonEvent(x, y, 0, 0);
    }

    private static void click(double x, double y) {
        QuickMenuManager.mousePressed(at(x, y));
        QuickMenuManager.mouseReleased(at(x, y));
    }

    private void drag(double x, double y, double toX, double toY) {
        QuickMenuManager.mousePressed(at(x, y));
        QuickMenuManager.mouseDragged(at(toX, toY), toX - x, toY - y);
        // A frame is drawn at the drop point before the release.
        QuickMenuManager.draw(graphics, (int) toX, (int) toY);
        QuickMenuManager.mouseReleased(at(toX, toY));
    }

    private static boolean key(boolean press, int key) {
        // Scancode and modifiers are zero; the result tells whether the manager consumed the key.
        KeyEvent event = new KeyEvent(key, 0, 0);
        return press ? QuickMenuManager.keyPressed(event) : QuickMenuManager.keyReleased(event);
    }

    private static void assertRefused(String message, Executable build) {
        // The exact message must match, not only the exception type.
        assertEquals(message, assertThrows(IllegalArgumentException.class, build).getMessage());
    }

    @Test
    void buildsByPathConfigValueAndScreenValue() {
        // The cast reaches resolve, which reports the entries as paths.
        QuickConfigMenuBuilder builder = (QuickConfigMenuBuilder) factory.createBuilder(TITLE);
        builder.addDefault("client.a").addDefault(b).addAdditional(sc);
        QuickMenuEntries entries = builder.resolve();
        // b, added as a ConfigValue, resolves to client.b, and sc resolves to client.c.
        assertEquals(List.of("client.a", "client.b"), entries.defaults());
        assertEquals(List.of("client.c"), entries.additional());
        assertTrue(builder.build().open(button));
    }

    @Test
    void refusesBlankDuplicateUnmatchedAndServerValues() {
        // The empty path is refused, and the message ends with it, here nothing.
        assertRefused("Duplicate or empty quick menu setting path: ", () -> factory.create(TITLE, List.of(""), List.of()));
        // The same path in both lists counts as a duplicate.
        assertRefused("Duplicate or empty quick menu setting path: client.a",
                () -> factory.create(TITLE, List.of("client.a"), List.of("client.a")));
        // client.x matches no setting, and the message reports how many matched.
        assertRefused("Quick menu setting path must match exactly one setting: client.x (found 0)",
                () -> factory.create(TITLE, List.of("client.x"), List.of()));
        // z is not in the schema, so build refuses it by name.
        assertRefused("Quick menu value is not registered: z", () -> factory.createBuilder(TITLE).addDefault(flag("z")).build());
        // Every value now resolves to a server schema, so the first default, a, is refused.
        QuickConfigMenuFactory server = factory(value -> Optional.of(new ConfigSchema(ConfigSchemaType.SERVER, List.of())));
        assertRefused("Quick menus do not support server config values: a", () -> server.create(TITLE, DEFAULTS, List.of()));
    }

    @Test
    void opensBelowOrAboveItsButtonAndClosesOnClickOutside() {
        IQuickConfigMenu menu = open();
        // With the button at y 10 the menu opens below it, so (390, 36) is inside and the menu
        // stays open.
        click(390, 36);
        assertTrue(menu.isOpen());
        // At y 210 the button leaves 10 px below, so the menu sits above it: y 204 is now inside
        // and y 36 outside.
        button.setY(210);
        click(390, 204);
        assertTrue(menu.isOpen());
        click(390, 36);
        assertFalse(menu.isOpen());
    }

    @Test
    void editsSettingsInPlaceAndAppliesThemOnClose() {
        IQuickConfigMenu menu = open();
        // Row 0 (y 61 to 83) edits a, but a's pending value stays false while the menu is open.
        click(340, 72);
        assertFalse(a.getPendingValue());
        // 256 is GLFW's Escape key: it is consumed, closes the menu and applies the edit to a.
        assertTrue(key(true, 256));
        assertFalse(menu.isOpen());
        assertTrue(a.getPendingValue());
    }

    @Test
    void closesWhenTheButtonIsHiddenOrTheScreenChanges() {
        IQuickConfigMenu menu = open();
        button.visible = false;
        // The hidden button is noticed on tick.
        QuickMenuManager.tick();
        assertFalse(menu.isOpen());
        button.visible = true;
        menu = open();
        mc.setScreen(new Screen(Component.literal("Other")) {});
        // The screen change is noticed when the next frame is prepared.
        QuickMenuManager.prepareFrame();
        assertFalse(menu.isOpen());
    }

    @Test
    void clickOnTheButtonRunsTheAnchorCallbackWithAClick() {
        IQuickConfigMenu menu = open();
        // (350, 20) is on the host button: the menu closes, the anchor callback runs once and a
        // click sound plays.
        click(350, 20);
        assertEquals(1, anchorClicks);
        assertFalse(menu.isOpen());
        assertTrue(out.toString().contains(CLICK));
    }

    @Test
    void editModeChangesAndStoresTheSelection() throws Exception {
        open();
        // Order trace: Edit at (388, 48); add on row 3 (y 127 to 149) gives a, b, c, d; that row's
        // up button gives a, b, d, c; row 0's down button gives b, a, d, c; dragging row 3 to row
        // 0 gives c, b, a, d; the plain click on row 1 at x 250 changes nothing; Done saves.
        click(388, 48);
        click(375, 138);
        click(335, 138);
        click(355, 72);
        drag(250, 138, 250, 70);
        click(250, 94);
        click(388, 48);
        List<String> expected = List.of("client.c", "client.b", "client.a", "client.d");
        // The selection is stored one path per line in a file named after the mod id.
        Path file = dir.resolve("config/mezz_config_gui/quick-menus/testmod.txt");
        assertEquals(expected, Files.readAllLines(file));
        key(true, 256);
        // New preferences read from the same folder return the saved order instead of the
        // defaults.
        assertEquals(expected, new QuickMenuPreferences(file.getParent(), "testmod", DEFAULTS, List.of("client.d")).getValue());
        // Edit, add, up, down and Done click; a row itself, clicked or dragged, does not.
        assertEquals(5, out.toString().split(CLICK, -1).length - 1);
    }

    @Test
    void edgeDragResizesAndWheelScrolls() {
        IQuickConfigMenu menu = open();
        // Dragging the left edge from x 181 to 151 widens the menu by 30, so x 160 is then inside
        // and the click leaves it open.
        drag(181, 100, 151, 100);
        click(160, 100);
        assertTrue(menu.isOpen());
        // Dragging the bottom edge up 40 shortens the menu so its rows need scrolling; the wheel
        // scrolls down, and twenty frames let the scroll finish.
        drag(300, 189, 300, 149);
        QuickMenuManager.mouseScrolled(300, 70, 0, -1);
        for (int frame = 0; frame < 20; frame++) {
            QuickMenuManager.draw(graphics, 0, 0);
        }
        // After the scroll, y 70 lands on b's row, so b changes and a does not.
        click(340, 70);
        menu.close();
        assertFalse(a.getPendingValue());
        assertTrue(b.getPendingValue());
    }

    @Test
    void keysGoToTheOpenMenuAndStaySwallowedUntilReleased() {
        IQuickConfigMenu menu = open();
        // An open menu consumes typed characters and key presses.
        assertTrue(QuickMenuManager.charTyped(new CharacterEvent('x', 0)));
        assertTrue(key(true, 65));
        // A key still held when the menu closes stays consumed, its release included; only the
        // next press passes through.
        menu.close();
        assertTrue(key(true, 65));
        assertTrue(key(false, 65));
        assertFalse(key(true, 65));
        key(false, 65);

        menu = open();
        // Key 66 and a mouse press are held when the menu closes; a tick with the window inactive
        // forgets them, so afterwards neither the key nor the mouse is consumed.
        key(true, 66);
        assertTrue(QuickMenuManager.mousePressed(at(340, 72)));
        mc.setWindowActive(false);
        QuickMenuManager.tick();
        mc.setWindowActive(true);
        menu.close();
        assertFalse(key(true, 66));
        assertFalse(QuickMenuManager.mousePressed(at(340, 72)));
        assertFalse(QuickMenuManager.mouseReleased(at(340, 72)));
    }

    @Test
    void fullConfigScreenAppliesPendingAndImmediateChangesOnEscape() {
        // c starts with a pending value of true, so its reset button has an effect.
        c.setPendingValue(true);
        open();
        // (340, 48) replaces the host with the full config screen.
        click(340, 48);
        MezzConfigScreen screen = assertInstanceOf(MezzConfigScreen.class, mc.screen);
        // Rows are 22 high from y 23; editors span x 250-384 and reset buttons x 386-404. A second
        // click on a reset button finds the value at its default already.
        for (double[] at : new double[][] {{300, 34}, {300, 100}, {395, 78}, {395, 78}}) {
            // Clicks a (row 0), d (row 3, immediate) and c's reset (row 2) twice; only d changes
            // at once, while a's edit and c's reset wait for Escape.
            screen.mouseClicked(at(at[0], at[1]), false);
            screen.mouseReleased(at(at[0], at[1]));
        }
        assertFalse(a.getPendingValue());
        assertTrue(d.getPendingValue());
        assertTrue(c.getPendingValue());
        screen.keyPressed(new KeyEvent(256, 0, 0));
        assertSame(host, mc.screen);
        assertTrue(a.getPendingValue());
        assertFalse(c.getPendingValue());
    }

    @Test
    void fullConfigScreenStaysOpenWhenApplyingFails() {
        // Opened straight over the host, without the quick menu.
        MezzConfigScreen screen = new MezzConfigScreen(host, TITLE, schema, Map.of(), value -> Optional.empty());
        mc.setScreen(screen);
        screen.mouseClicked(at(300, 34), false);
        screen.mouseReleased(at(300, 34));
        // a is made read-only after the edit, so Escape fails to apply its change; the screen
        // stays open and a keeps false.
        a.editMode(ConfigValueEditMode.READ_ONLY);
        screen.keyPressed(new KeyEvent(256, 0, 0));
        assertSame(screen, mc.screen);
        assertFalse(a.getPendingValue());
    }

    @Test
    void restoreHostClipEndsOnlyClipsThatClipTheScreen() {
        // A full-screen clip with a small clip nested inside it.
        graphics.enableScissor(0, 0, 427, 240);
        graphics.enableScissor(0, 0, 10, 10);
        QuickMenuManager.restoreHostClip(graphics);
        // The small clip is gone, so (400, 200) falls inside the remaining clip.
        assertTrue(graphics.containsPointInScissor(400, 200));
        // Only the full-screen clip was left: this disable succeeds and the next one throws.
        graphics.disableScissor();
        assertThrows(RuntimeException.class, graphics::disableScissor);
    }
}
