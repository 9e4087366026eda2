/*
 * Runs the Fabric client with a script: screenshot, click the example button, screenshot, press
 * Escape (GLFW code 256), screenshot. It then checks four things: the example screen is still
 * shown, the quick menu is closed, the example key resolves to the Amecs adapter, and the top-left
 * pixel changes only while the menu is open.
 */
package net.calsaren.config.gui.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.calsaren.config.example.ExampleConfig;
import net.calsaren.config.example.ExampleScreen;
import net.calsaren.config.gui.keybindings.KeyMappingAdapters;
import net.calsaren.config.gui.quickmenu.QuickMenuManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricClientTest {
    @Test
    void exampleButtonOpensQuickMenuThroughScreenEvents(@TempDir Path dir) throws Exception {
        // The game directory points at the test's temporary directory, which also holds the three
        // screenshots.
        Minecraft.getInstance().gameDirectory = dir.toFile();
        var out = new ByteArrayOutputStream();
        // The click at 213, 220 must fall inside the example button at the client's window size.
        // Output is captured so failing assertions can print it.
        Main.run(new String[] {"--loader", "fabric"}, new StringReader(String.join("\n",
                "shot " + dir.resolve("before.png"), "click 213 220", "shot " + dir.resolve("open.png"),
                "key 256", "shot " + dir.resolve("after.png"))), new PrintStream(out, true, StandardCharsets.UTF_8));

        // Escape reached the menu, not the screen, which would have closed itself.
        assertInstanceOf(ExampleScreen.class, Minecraft.getInstance().screen, out.toString());
        assertFalse(QuickMenuManager.isOpen());
        // Amecs is loaded in this run, so the Fabric entrypoint registered its adapter factory and
        // resolve yields an Amecs adapter.
        assertInstanceOf(AmecsKeyMappingAdapter.class, KeyMappingAdapters.resolve(ExampleConfig.OPEN_MENU_KEY));
        // The open menu dims the whole screen, drawn at the after-extract event.
        int before = corner(dir.resolve("before.png"));
        assertNotEquals(before, corner(dir.resolve("open.png")), out.toString());
        assertEquals(before, corner(dir.resolve("after.png")));
    }

    private static int corner(Path shot) throws IOException {
        // One pixel near the corner stands for the whole screen, since the dim covers all of it.
        return ImageIO.read(shot.toFile()).getRGB(1, 1);
    }
}
