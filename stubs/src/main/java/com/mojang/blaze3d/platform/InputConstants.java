// Stand-in for Mojang's InputConstants: interned keys named by their GLFW codes, and held-key state.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {
    }

    /**
     * Reads the held keys recorded on the stub Window, where Minecraft's InputConstants asks GLFW
     * for the key state.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }

    /**
     * Only KEYSYM exists in this stub; Minecraft's InputConstants.Type also has SCANCODE and
     * MOUSE.
     */
    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return this.keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    /** Keys are interned per type and value, so identity equality is value equality. */
    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        private static String keyboardName(int value) {
            return switch (value) {
                case -1 -> "unknown";
                case 32 -> "space";
                case 256 -> "escape";
                case 257 -> "enter";
                case 258 -> "tab";
                case 259 -> "backspace";
                case 260 -> "insert";
                case 261 -> "delete";
                case 262 -> "right";
                case 263 -> "left";
                case 264 -> "down";
                case 265 -> "up";
                case 266 -> "page.up";
                case 267 -> "page.down";
                case 268 -> "home";
                case 269 -> "end";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                case 343 -> "left.win";
                case 344 -> "right.shift";
                case 345 -> "right.control";
                case 346 -> "right.alt";
                case 347 -> "right.win";
                default -> Integer.toString(value);
            };
        }

        private static boolean isPrintable(int value) {
            return value > 32 && value < 97;
        }

        private static boolean isFunctionKey(int value) {
            return value >= 290 && value <= 314;
        }

        public Type getType() {
            return this.type;
        }

        public int getValue() {
            return this.value;
        }

        public Component getDisplayName() {
            if (isPrintable(this.value)) {
                return Component.literal(String.valueOf((char) this.value));
            }
            if (isFunctionKey(this.value)) {
                return Component.literal("F" + (this.value - 289));
            }
            return Component.translatable("key.keyboard." + keyboardName(this.value));
        }
    }
}
