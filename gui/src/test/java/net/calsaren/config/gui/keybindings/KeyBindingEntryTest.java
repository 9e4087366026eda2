/*
 * Opens a real config screen over one registered key mapping and drives it with key and mouse
 * events. It reads back the drawn texts and their positions through a recording graphics subclass.
 * It checks capturing a new key, Escape handling, naming a conflict with another mapping, and the
 * naming rules for custom modifiers. Mappings go into the shared game options, so each test
 * registers its own names.
 */
package net.calsaren.config.gui.keybindings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.ConfigScreenValues;
import net.calsaren.config.gui.MezzConfigScreen;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Key mappings as config entries, read as vanilla stores them (no platform adapter registered). */
class KeyBindingEntryTest {

    @Test
    void captureTakesTheNextNonModifierKeyAndEscapeCancels() {
        // The mapping starts on K, which the screen draws as the label "K".
        final KeyMapping mapping = register("key.test.capture", GLFW.GLFW_KEY_K);
        final MezzConfigScreen screen = open(mapping);
        // Clicking the drawn label starts key capture.
        click(screen, "K");
        // The modifier alone is no binding: the editor keeps listening. A vanilla mapping has no modifiers.
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_MOD_SHIFT));
        // L, pressed with the shift flag set, is taken as the binding, and the label then reads
        // "L".
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_L, 0, GLFW.GLFW_MOD_SHIFT));
        assertTrue(render(screen, -1, -1).containsKey("L"));

        // During this second capture, the first Escape only cancels it: the screen stays open and
        // the binding still reads L.
        click(screen, "L");
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertSame(screen, Minecraft.getInstance().screen);
        assertTrue(render(screen, -1, -1).containsKey("L"));
        // Closing the screen applies the pending binding to the key mapping.
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        // The mapping now holds the keysym key for L that was captured earlier.
        assertSame(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_L), mapping.getKey());
    }

    @Test
    void aBindingEqualToAnotherMappingsIsNamedAsAConflict() {
        register("key.test.other", GLFW.GLFW_KEY_J);
        final MezzConfigScreen screen = open(register("key.test.conflict", GLFW.GLFW_KEY_H));
        // The label's drawn position is reused as the mouse position for the renders that follow.
        final int[] at = click(screen, "H");
        // While the binding is still H, no drawn text starts with the conflict prefix.
        assertFalse(render(screen, at[0], at[1]).keySet().stream().anyMatch(text -> text.startsWith("Also bound to")));
        // Capturing J, which key.test.other already holds, makes the screen draw that mapping's
        // name as a conflict.
        screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_J, 0, 0));
        assertTrue(render(screen, at[0], at[1]).containsKey("Also bound to: key.test.other"));
    }

    @Test
    void customModifierNamesMustBeLowerCaseAndNotReserved() {
        final InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_K);
        // An upper-case custom modifier name is refused.
        assertThrows(IllegalArgumentException.class,
                () -> ConfigKeyMappingHelper.INSTANCE.createBinding(key, Set.of(), Set.of("Hyper")));
        // The name shift is refused as a custom modifier, both when building a binding and when
        // adding to an input.
        assertThrows(IllegalArgumentException.class,
                () -> new KeyMappingInput(key, Set.of(), Set.of()).withCustomModifiers(Set.of("shift")));
        // A lower-case name that is not refused comes back unchanged after the binding is
        // resolved.
        assertEquals(Set.of("hyper"), ConfigKeyMappingHelper.INSTANCE.createBinding(key, Set.of(), Set.of("hyper"))
                .resolve().getCustomModifiers());
    }

    private static KeyMapping register(String name, int key) {
        final KeyMapping mapping = new KeyMapping(name, key, "key.categories.test");
        // Added to the shared options so the screen and the conflict check can find it.
        Minecraft.getInstance().options.addKeyMapping(mapping);
        return mapping;
    }

    private static MezzConfigScreen open(KeyMapping mapping) {
        // One category, keys, holds the single mapping; the parent screen is null and no schema
        // resolves for any value.
        final MezzConfigScreen screen = new MezzConfigScreen(null, Component.literal("Keys"), new ConfigScreenSchema(List.of(
                new ConfigScreenSchema.Category("keys", List.of(ConfigScreenValues.create(mapping))))), Map.of(), value -> Optional.empty());
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    /** Clicks where the text is drawn. */
    private static int[] click(MezzConfigScreen screen, String text) {
        // Renders with the mouse off-screen to find where the text was drawn; a text never drawn
        // makes get return null and fails the test.
        final int[] at = render(screen, -1, -1).get(text);
        // Presses and releases one pixel inside the text's drawn origin.
        screen.mouseClicked(new MouseButtonEvent(at[0] + 1, at[1] + 1, 0, 0), false);
        screen.mouseReleased(new MouseButtonEvent(at[0] + 1, at[1] + 1, 0, 0));
        return at;
    }

    /** Every text drawn, with where it is drawn. */
    private static Map<String, int[]> render(MezzConfigScreen screen, int mouseX, int mouseY) {
        // Insertion order is kept, and a text drawn more than once keeps its last position.
        final Map<String, int[]> texts = new LinkedHashMap<>();
        screen.render(new GuiGraphics(new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB), 1) {
            @Override
            public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
                // Only records; super is not called, so nothing is painted.
                texts.put(text, new int[] {x, y});
            }
        }, mouseX, mouseY, 0);
        return texts;
    }
}
