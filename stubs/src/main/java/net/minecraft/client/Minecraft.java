// Stand-in for Minecraft's client singleton: window, font, options, sounds and the current screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.io.PrintStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.ClientPlatform;
import net.minecraft.client.sounds.SoundManager;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public @Nullable Screen screen;
    public Font font = new Font();
    public File gameDirectory = new File("run");
    public Options options = new Options();
    private Window window = new Window(427, 240);
    private boolean windowActive = true;
    private final SoundManager soundManager = new SoundManager();
    private PrintStream output = System.out;
    private @Nullable ClientPlatform platform;

    /**
     * Built on the first call here, whereas the game sets the instance in its constructor during
     * startup.
     */
    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return this.window;
    }

    public boolean isWindowActive() {
        return this.windowActive;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    /**
     * Null simply clears the screen here; the game substitutes its title or death screen in some
     * cases, and it prints nothing.
     */
    public void setScreen(@Nullable Screen screen) {
        Screen old = this.screen;
        if (old != null) {
            old.removed();
            if (this.platform != null) {
                this.platform.screenRemoved(old);
            }
        }
        this.screen = screen;
        if (screen != null) {
            if (this.platform != null) {
                this.platform.beforeInit(screen);
            }
            screen.init(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        }
        this.output.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /** Stand-in only: the platform tick event, then the screen's tick. */
    public void tick() {
        if (this.platform != null) {
            this.platform.tick();
        }
        if (this.screen != null) {
            this.screen.tick();
        }
    }

    /** Stand-in only: the `focus on|off` command. */
    public void setWindowActive(boolean windowActive) {
        this.windowActive = windowActive;
    }

    /** Stand-in only: the client's window size. */
    public void setWindow(Window window) {
        this.window = window;
    }

    /** Stand-in only: where sounds and screen changes are printed. */
    public PrintStream output() {
        return this.output;
    }

    public void setOutput(PrintStream output) {
        this.output = output;
    }

    /** Stand-in only: the loader whose events the client fires. */
    public @Nullable ClientPlatform getPlatform() {
        return this.platform;
    }

    public void setPlatform(@Nullable ClientPlatform platform) {
        this.platform = platform;
    }
}
