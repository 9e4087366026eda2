// Stand-in client: delivers one command line as the game would, first through the loader's events, then to the screen.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public final class ClientInput {
    /** Screenshots are saved at twice the GUI size, for readability. */
    private static final int SHOT_SCALE = 2;

    private final Minecraft minecraft;
    private final ClientPlatform platform;
    private final PrintStream out;
    private double mouseX;
    private double mouseY;

    public ClientInput(Minecraft minecraft, ClientPlatform platform, PrintStream out) {
        this.minecraft = minecraft;
        this.platform = platform;
        this.out = out;
    }

    /** Runs one command; returns false on quit. */
    public boolean run(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        Screen screen = this.minecraft.screen;
        switch (words[0]) {
            case "" -> {
            }
            case "click" -> {
                // A click is a press and its release back to back, with no tick or rendering
                // between them.
                press(screen, mouseEvent(words));
                release(screen, mouseEvent(words));
            }
            case "press" -> press(screen, mouseEvent(words));
            case "release" -> release(screen, mouseEvent(words));
            case "drag" -> {
                double dragX = Double.parseDouble(words[1]) - this.mouseX;
                double dragY = Double.parseDouble(words[2]) - this.mouseY;
                MouseButtonEvent event = mouseEvent(words);
                if (screen != null && this.platform.allowMouseDrag(screen, event, dragX, dragY)) {
                    screen.mouseDragged(event, dragX, dragY);
                }
            }
            case "scroll" -> {
                moveMouse(words);
                // Horizontal scroll is always 0 here, while the game passes the horizontal amount
                // the mouse reports.
                double amount = Double.parseDouble(words[3]);
                if (screen != null && this.platform.allowMouseScroll(screen, this.mouseX, this.mouseY, 0, amount)) {
                    screen.mouseScrolled(this.mouseX, this.mouseY, 0, amount);
                }
            }
            case "key" -> {
                keyDown(screen, words);
                keyUp(this.minecraft.screen, words);
            }
            case "keydown" -> keyDown(screen, words);
            case "keyup" -> keyUp(screen, words);
            case "type" -> {
                String text = line.substring(line.indexOf("type") + 4).replaceFirst("^ ", "");
                for (int codepoint : text.codePoints().toArray()) {
                    CharacterEvent event = new CharacterEvent(codepoint, heldModifiers());
                    if (this.minecraft.screen != null && this.platform.allowCharType(this.minecraft.screen, event)) {
                        this.minecraft.screen.charTyped(event);
                    }
                }
            }
            case "tick" -> this.minecraft.tick();
            case "focus" -> this.minecraft.setWindowActive(words[1].equals("on"));
            case "shot" -> shot(words[1]);
            case "quit" -> {
                return false;
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        return true;
    }

    private void press(Screen screen, MouseButtonEvent event) {
        if (screen != null && this.platform.allowMouseClick(screen, event)) {
            screen.mouseClicked(event, false);
        }
    }

    private void release(Screen screen, MouseButtonEvent event) {
        // The press may have changed the screen; the release goes to the current one.
        screen = this.minecraft.screen;
        if (screen != null && this.platform.allowMouseRelease(screen, event)) {
            screen.mouseReleased(event);
        }
    }

    private MouseButtonEvent mouseEvent(String[] words) {
        moveMouse(words);
        int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
        return new MouseButtonEvent(this.mouseX, this.mouseY, button, heldModifiers());
    }

    private void moveMouse(String[] words) {
        this.mouseX = Double.parseDouble(words[1]);
        this.mouseY = Double.parseDouble(words[2]);
    }

    private void keyDown(Screen screen, String[] words) {
        int key = Integer.parseInt(words[1]);
        this.minecraft.getWindow().setKeyDown(key, true);
        KeyEvent event = keyEvent(words);
        if (screen != null && this.platform.allowKeyPress(screen, event)) {
            screen.keyPressed(event);
        }
    }

    private void keyUp(Screen screen, String[] words) {
        int key = Integer.parseInt(words[1]);
        this.minecraft.getWindow().setKeyDown(key, false);
        KeyEvent event = keyEvent(words);
        if (screen != null && this.platform.allowKeyRelease(screen, event)) {
            screen.keyReleased(event);
        }
    }

    /** Without MODS, the modifier bits come from the held modifier keys, as GLFW reports them. */
    private KeyEvent keyEvent(String[] words) {
        int modifiers = words.length > 2 ? Integer.parseInt(words[2]) : heldModifiers();
        // The scan code is always 0 here, where the game passes the scan code GLFW reports.
        return new KeyEvent(Integer.parseInt(words[1]), 0, modifiers);
    }

    private int heldModifiers() {
        Window window = this.minecraft.getWindow();
        int modifiers = 0;
        // GLFW_MOD_SHIFT, _CONTROL, _ALT and _SUPER, from the left and right shift, control, alt and super keys.
        for (int bit = 0; bit < 4; bit++) {
            if (window.isKeyDown(340 + bit) || window.isKeyDown(344 + bit)) {
                modifiers |= 1 << bit;
            }
        }
        return modifiers;
    }

    private void shot(String file) throws IOException {
        Window window = this.minecraft.getWindow();
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth() * SHOT_SCALE, window.getGuiScaledHeight() * SHOT_SCALE,
                BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image, SHOT_SCALE);
        // The world behind the screen.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFF303030);
        Screen screen = this.minecraft.screen;
        if (screen != null) {
            int x = (int) this.mouseX;
            int y = (int) this.mouseY;
            if (this.platform.beforeRender(screen, graphics, x, y, 0.0F)) {
                screen.render(graphics, x, y, 0.0F);
            }
            this.platform.afterRender(screen, graphics, x, y, 0.0F);
        }
        ImageIO.write(image, "png", new File(file));
        this.out.println("shot: " + file);
    }
}
