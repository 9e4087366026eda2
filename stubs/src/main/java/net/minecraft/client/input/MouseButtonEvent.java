// Stand-in for Minecraft's MouseButtonEvent: a mouse button at a position, with GLFW modifier bits.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {
}
