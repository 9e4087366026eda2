// Stand-in for Minecraft's Component: text that is literal or translated through Language when read.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent empty() {
        return new MutableComponent("", null, new Object[0]);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    String getString();

    Style getStyle();

    MutableComponent copy();
}
