/*
 * Edits one key mapping's binding in a config entry. The adapter resolved for the mapping turns
 * captured key events into bindings and names them for display, while the shared context holds the
 * pending value and its failure message. A click sets the listening flag. That flag also claims
 * keyboard input, so keyPressed receives keys until a binding is captured, Escape is pressed or
 * focus is lost. refresh checks the pending binding against every game key mapping and reports any
 * conflicts through the context.
 */
package net.calsaren.config.gui.entries;

import java.util.ArrayList;
import java.util.List;

import net.calsaren.config.gui.ConfigGuiColors;
import net.calsaren.config.gui.ConfigGuiColors.GuiColor;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.keybindings.ConfigKeyBindingUtil;
import net.calsaren.config.gui.keybindings.ConfigKeyMappingHelper;
import net.calsaren.config.gui.keybindings.KeyMappingAdapters;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * A click starts listening; the next key that is not a modifier is bound with the modifiers held,
 * and Escape stops listening without a change. Other key mappings bound alike are named as a
 * failure, so the entry shows them in its info and in red.
 */
final class KeyBindingEditor extends ConfigValueEditor<IKeyMappingBinding> {
    /**
     * Resolved once, at construction, so the factory registered with KeyMappingAdapters at that
     * moment decides the adapter for this editor's whole life.
     */
    private final IKeyMappingAdapter adapter;
    private boolean listening;

    KeyBindingEditor(IConfigScreenValue<IKeyMappingBinding> value, Context<IKeyMappingBinding> context) {
        super(context);
        // A key-binding screen value's identity key is its key mapping.
        this.adapter = KeyMappingAdapters.resolve((KeyMapping) value.getIdentityKey());
        // Run on construction so conflicts with the starting value are shown before any edit.
        this.refresh();
    }

    @Override
    public void draw(GuiGraphics graphics, ImmutableRect2i area, int mouseX, int mouseY, boolean hovered) {
        ConfigEntryWidget.drawField(graphics, area, this.listening);
        final Component name = this.adapter.getDisplayName(this.context.getValue());
        // While listening, the binding name is wrapped in markers, so a binding named K is shown
        // as "> K <".
        final Component shown = this.listening ? Component.literal("> ").append(name).append(" <") : name;
        ConfigEntryWidget.drawCenteredButtonText(graphics, Minecraft.getInstance().font, shown, area,
                ConfigGuiColors.getColor(GuiColor.CONFIG_ENTRY_TEXT));
    }

    @Override
    public boolean mouseClicked(ImmutableRect2i area, double mouseX, double mouseY, int button) {
        // Any button and any position starts listening; neither the area nor the button is
        // checked.
        this.listening = true;
        return true;
    }

    @Override
    public boolean isCapturingKeyboardInput() {
        return this.listening;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Returning false when idle lets the key reach other handlers.
        if (!this.listening) return false;
        // Escape only cancels capture and is reported as handled, so it is never bound.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.listening = false;
            return true;
        }
        final IKeyMappingBinding binding = ConfigKeyBindingUtil.capture(this.adapter, keyCode, modifiers);
        // A null binding means a lone modifier key was pressed; listening stays on so the
        // following key is bound together with the held modifiers.
        if (binding != null) {
            this.listening = false;
            this.context.setValue(binding);
        }
        // Every key is reported as handled while listening, including modifier keys that produced
        // no binding.
        return true;
    }

    @Override
    public void unfocus() {
        // Losing focus ends capture and leaves the pending value unchanged.
        this.listening = false;
    }

    @Override
    public void refresh() {
        final IKeyMappingBinding value = this.context.getValue();
        final List<String> names = new ArrayList<>();
        // The editor's own mapping is skipped by identity, so a binding never conflicts with
        // itself.
        for (KeyMapping other : Minecraft.getInstance().options.keyMappings) {
            if (other != this.adapter.getKeyMapping()
                    && ConfigKeyMappingHelper.INSTANCE.conflicts(this.adapter, value, other)) {
                // Names are translated into the current language and joined by commas, for example
                // "Jump, Attack".
                names.add(Component.translatable(other.getName()).getString());
            }
        }
        // With no conflicts, the failure is cleared by passing null.
        if (names.isEmpty()) {
            this.context.setFailure(null);
            return;
        }
        this.context.setFailure(Component.translatable("mezz_config_gui.key.conflict", String.join(", ", names)));
    }
}
