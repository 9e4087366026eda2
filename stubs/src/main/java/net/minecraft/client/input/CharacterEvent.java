// Stand-in for Minecraft's CharacterEvent: a typed code point with GLFW modifier bits.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
