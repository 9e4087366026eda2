// Stand-in for Minecraft's GuiEventListener: marks what a screen can focus.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
