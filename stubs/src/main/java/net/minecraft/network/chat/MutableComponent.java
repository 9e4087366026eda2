// Stand-in for Minecraft's MutableComponent: own text (literal or translation key + args), style, siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

import org.jspecify.annotations.Nullable;

public final class MutableComponent implements Component {
    private final @Nullable String literal;
    private final @Nullable String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withColor(int rgb) {
        return setStyle(this.style.withColor(rgb));
    }

    @Override
    public Style getStyle() {
        return this.style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(this.literal, this.key, this.args);
        copy.siblings.addAll(this.siblings);
        copy.style = this.style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(this.literal != null ? this.literal : translate());
        for (Component sibling : this.siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    /** Fills %s (in order), %n$s (by position) and %% of the translated pattern. */
    private String translate() {
        String pattern = Language.getInstance().getOrDefault(this.key);
        StringBuilder text = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                text.append(c);
                continue;
            }
            char d = pattern.charAt(++i);
            if (d == '%') {
                text.append('%');
            } else if (d == 's') {
                text.append(arg(next++));
            } else if (Character.isDigit(d) && pattern.startsWith("$s", i + 1)) {
                text.append(arg(d - '1'));
                i += 2;
            } else {
                text.append(c).append(d);
            }
        }
        return text.toString();
    }

    private String arg(int index) {
        // A missing argument yields an empty string here, whereas Minecraft treats it as a format
        // error.
        if (index < 0 || index >= this.args.length) {
            return "";
        }
        Object arg = this.args[index];
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() {
        return getString();
    }
}
