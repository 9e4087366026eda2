package net.calsaren.config.gui;

import java.util.Optional;

import net.calsaren.config.gui.input.UserInput;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/**
 * Takes routed mouse input. A handler that returns Optional.of(h) consumed the input, and h becomes
 * the focused handler that gets the EXECUTE release.
 */
public interface ConfigInputHandler {
    Optional<ConfigInputHandler> handleUserInput(@Nullable Screen screen, UserInput input);

    void unfocus();

    Optional<ConfigInputHandler> handleMouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY);
}
