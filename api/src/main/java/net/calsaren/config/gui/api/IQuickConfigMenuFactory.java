/*
 * Starts a quick config menu builder with the given title.
 */
package net.calsaren.config.gui.api;

import net.minecraft.network.chat.Component;

public interface IQuickConfigMenuFactory {
    IQuickConfigMenuBuilder createBuilder(Component title);
}
