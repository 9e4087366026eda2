// Stand-in client: what one loader adds to the game, namely starting its mods and firing its events around the screen's own handling.
package net.minecraft.client.main;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public interface ClientPlatform {
    /** Finds the mods on the classpath and starts each. */
    void startMods() throws Exception;

    void screenRemoved(Screen screen);

    void beforeInit(Screen screen);

    void tick();

    /** Returns false when a listener cancelled the screen's own drawing. */
    boolean beforeRender(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    void afterRender(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    // Each allow* method returns false when a listener consumed the input, so the screen must not get it.
    boolean allowMouseClick(Screen screen, MouseButtonEvent event);

    boolean allowMouseRelease(Screen screen, MouseButtonEvent event);

    boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double dragX, double dragY);

    boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);

    boolean allowKeyPress(Screen screen, KeyEvent event);

    boolean allowKeyRelease(Screen screen, KeyEvent event);

    boolean allowCharType(Screen screen, CharacterEvent event);
}
