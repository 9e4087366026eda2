/*
 * Shows the translated on or off label for a boolean value and flips it on click through
 * context.setValue. Anything other than Boolean.TRUE, null included, counts as off, so clicking a
 * null value sets it to true.
 */
package net.calsaren.config.gui.entries;

import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.textures.ConfigTextures;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A button that flips a boolean. */
final class ConfigToggleEditor extends ConfigValueEditor<Boolean> {
    private final ConfigTextures textures;

    ConfigToggleEditor(Context<Boolean> context, ConfigTextures textures) {
        super(context);
        this.textures = textures;
    }

    @Override
    public void draw(GuiGraphics graphics, ImmutableRect2i area, int mouseX, int mouseY, boolean hovered) {
        ConfigEntryWidget.drawButtonBackground(graphics, this.textures, area, true, area.contains(mouseX, mouseY));
        // Uses the standard option translation keys for on and off.
        final String key = Boolean.TRUE.equals(this.context.getValue()) ? "options.on" : "options.off";
        ConfigEntryWidget.drawCenteredButtonText(graphics, Minecraft.getInstance().font, Component.translatable(key),
                area, ConfigGuiColors.getColor(GuiColor.CONFIG_ENTRY_TEXT));
    }

    @Override
    public boolean mouseClicked(ImmutableRect2i area, double mouseX, double mouseY, int button) {
        // The new value goes through the entry, so the apply mode decides whether it applies now
        // or stays pending.
        this.context.setValue(!Boolean.TRUE.equals(this.context.getValue()));
        return true;
    }
}
