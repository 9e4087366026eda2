package net.calsaren.config.gui.api;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A title with lines of text, shown as help or a tooltip.
 */
public record ConfigInfo(Component title, List<Component> lines) {
    public ConfigInfo(Component title, Component line) {
        this(title, List.of(line));
    }
}
