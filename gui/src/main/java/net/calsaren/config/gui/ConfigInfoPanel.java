package net.calsaren.config.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** A panel showing the title and lines of a ConfigInfo, word-wrapped to the panel width. */
public final class ConfigInfoPanel {
    private static final int PADDING = 4;

    private @Nullable ConfigInfo info;
    private List<Component> lines = List.of();
    private int lineHeight;

    /**
     * While the pointer is over the panel the shown info is kept, so moving onto the panel to read
     * it does not replace it with whatever lies under the pointer.
     */
    public void updateSource(Supplier<@Nullable ConfigInfo> source, Font font, int width, boolean hovered) {
        if (!hovered) {
            this.info = source.get();
        }
        this.lineHeight = font.lineHeight;
        if (this.info == null) {
            this.lines = List.of();
            return;
        }
        final int textWidth = width - 2 * PADDING;
        // Each wrapped part keeps the colour its tooltip line was given.
        final List<Component> wrapped = new ArrayList<>();
        for (final Component line : ConfigRenderUtil.getTooltipLines(this.info)) {
            for (final String part : font.split(line.getString(), textWidth)) {
                wrapped.add(Component.literal(part).setStyle(line.getStyle()));
            }
        }
        this.lines = wrapped;
    }

    /** The height the wrapped text needs; 0 with nothing to show. */
    public int getHeight() {
        return this.lines.isEmpty() ? 0 : this.lines.size() * this.lineHeight + 2 * PADDING;
    }

    public void draw(GuiGraphics graphics, Font font, ImmutableRect2i area) {
        graphics.fill(area.getX(), area.getY(), area.getX() + area.getWidth(), area.getY() + area.getHeight(),
                ConfigGuiColors.getColor(ConfigGuiColors.GuiColor.CONFIG_SCREEN_VALUE_AREA_BACKGROUND));
        // Text beyond a capped area height is clipped rather than drawn over what lies below.
        graphics.enableScissor(area.getX(), area.getY(), area.getX() + area.getWidth(), area.getY() + area.getHeight());
        int y = area.getY() + PADDING;
        for (final Component line : this.lines) {
            graphics.text(font, line, area.getX() + PADDING, y, 0xFF000000, false);
            y += font.lineHeight;
        }
        graphics.disableScissor();
    }
}
