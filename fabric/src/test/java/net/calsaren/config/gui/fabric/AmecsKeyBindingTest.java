/*
 * Drives the Fabric client through Main.run with scripted input. It checks that binding the
 * example key while Left Control is held shows the binding as "Control + K". The render helper
 * records where each string is drawn, so the test finds the key button by its "K" label, clicks
 * it, then looks for the new label.
 */
package net.calsaren.config.gui.fabric;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.calsaren.config.example.ExampleConfig;
import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.ConfigScreenValues;
import net.calsaren.config.gui.MezzConfigScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class AmecsKeyBindingTest {

    @Test
    void theExampleKeyBoundToControlKReadsControlPlusK() throws Exception {
        final String[] args = {"--loader", "fabric"};
        Main.run(args, new StringReader(""), System.out);
        final MezzConfigScreen screen = new MezzConfigScreen(null, Component.literal("Keys"), new ConfigScreenSchema(List.of(
                new ConfigScreenSchema.Category("keys", List.of(ConfigScreenValues.create(ExampleConfig.OPEN_MENU_KEY))))),
                Map.of(), value -> Optional.empty());
        Minecraft.getInstance().setScreen(screen);
        // Before editing, the binding is drawn as "K", and that label's position is where the
        // click goes.
        final int[] at = render(screen).get("K");
        // Left Control held while K is pressed.
        Main.run(args, new StringReader("click " + (at[0] + 1) + " " + (at[1] + 1) + "\nkeydown 341\nkey 75\nkeyup 341\n"), System.out);
        assertTrue(render(screen).containsKey("Control + K"));
    }

    private static Map<String, int[]> render(MezzConfigScreen screen) {
        final Map<String, int[]> texts = new HashMap<>();
        // Rendering into a throwaway image, with text overridden, collects each string's position.
        // A repeated string keeps only its last position. The pointer at -1, -1 lies outside the
        // screen.
        screen.render(new GuiGraphics(new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB), 1) {
            @Override
            public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
                texts.put(text, new int[] {x, y});
            }
        }, -1, -1, 0);
        return texts;
    }
}
