/*
 * Builds tooltip lines from a ConfigInfo: the title first in the title colour, then each info line
 * in the text colour. Only components without their own colour are recoloured.
 */
package net.calsaren.config.gui;

import java.util.ArrayList;
import java.util.List;

import net.calsaren.config.gui.api.ConfigInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class ConfigRenderUtil {

    private ConfigRenderUtil() {}

    public static List<Component> getTooltipLines(ConfigInfo info) {
        final List<Component> lines = new ArrayList<>();
        lines.add(withDefaultColor(
                info.title(),
                ConfigGuiColors.getColor(ConfigGuiColors.GuiColor.CONFIG_SCREEN_TOOLTIP_TITLE_TEXT)
        ));
        for (final Component line : info.lines()) {
            lines.add(withDefaultColor(
                    line,
                    ConfigGuiColors.getColor(ConfigGuiColors.GuiColor.CONFIG_SCREEN_TOOLTIP_TEXT)
            ));
        }
        return lines;
    }

    /**
     * Works on a copy, so the caller's component keeps its style. The mask drops the top byte.
     * Example: 0xFF2040A0 becomes 0x2040A0.
     */
    private static Component withDefaultColor(Component component, int color) {
        final MutableComponent result = component.copy();
        if (result.getStyle().getColor() == null) {
            result.setStyle(result.getStyle().withColor(color & 0xFFFFFF));
        }
        return result;
    }
}
