/*
 * Shows the chosen value's localized name on a button with a down arrow. A click opens a
 * ConfigPopupSelector listing the serializer's valid values, with the shown value preselected. The
 * popup's choice goes back through context.setValue, so the entry's apply mode and pending rules
 * hold. The editor area is stored on every draw and click, and the popup reads it through a
 * supplier, so the popup follows the row when it moves.
 */
package net.calsaren.config.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.ConfigValueLocalization;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.popup.ConfigPopupSelector;
import net.calsaren.config.gui.textures.ConfigTextures;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A button showing the chosen value; a click opens the drop-down of every valid value. */
final class ConfigSelectionEditor<T> extends ConfigValueEditor<T> {
    private final IConfigScreenValue<T> value;
    private final ConfigTextures textures;
    private final Consumer<ConfigPopupSelector> openPopup;
    /**
     * Empty until the first draw or click.
     */
    private ImmutableRect2i area = ImmutableRect2i.EMPTY;

    ConfigSelectionEditor(IConfigScreenValue<T> value, Context<T> context, ConfigTextures textures,
            Consumer<ConfigPopupSelector> openPopup) {
        super(context);
        this.value = value;
        this.textures = textures;
        this.openPopup = openPopup;
    }

    private Component getName(T item) {
        final IConfigValueEditorMetadata<T> metadata = this.value.getEditorMetadata();
        // The editor type's string form is passed to the metadata with the item, as in the entry's
        // preview.
        return metadata.getLocalizedValueName(metadata.getEditorType().toString(), item);
    }

    @Override
    public void draw(GuiGraphics graphics, ImmutableRect2i area, int mouseX, int mouseY, boolean hovered) {
        // The popup follows the editor as the page scrolls.
        this.area = area;
        // The button is always drawn as active; only hover changes its look.
        ConfigEntryWidget.drawButtonBackground(graphics, this.textures, area, true, area.contains(mouseX, mouseY));
        ConfigEntryWidget.drawCenteredButtonText(graphics, Minecraft.getInstance().font,
                Component.empty().append(this.getName(this.context.getValue())).append(" \u25BC"), area,
                ConfigGuiColors.getColor(GuiColor.CONFIG_ENTRY_TEXT));
    }

    @Override
    public boolean mouseClicked(ImmutableRect2i area, double mouseX, double mouseY, int button) {
        this.area = area;
        // With no list of valid values, the popup opens with an empty list.
        final List<T> items = this.value.getEditorMetadata().getSerializer().getAllValidValues().orElse(List.of());
        // The supplier reads the field when the popup asks, not the area as it is at this click.
        this.openPopup.accept(new ConfigPopupSelector(() -> this.area, items, this.context.getValue(), this::getName,
                this.context::setValue,
                new ConfigInfo(ConfigValueLocalization.getName(this.value), ConfigValueLocalization.getDescription(this.value))));
        // Every click inside the editor is claimed.
        return true;
    }
}
