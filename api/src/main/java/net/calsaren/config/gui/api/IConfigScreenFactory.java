/*
 * Builds a config screen from a parent screen, which may be null.
 */
package net.calsaren.config.gui.api;

import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

@FunctionalInterface
public interface IConfigScreenFactory {
    Screen create(@Nullable Screen parent);
}
