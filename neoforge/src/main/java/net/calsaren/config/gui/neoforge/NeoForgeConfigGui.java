package net.calsaren.config.gui.neoforge;

import net.calsaren.config.gui.keybindings.KeyMappingAdapters;
import net.neoforged.fml.common.Mod;

/**
 * NeoForge start: attaches the quick menu to screens and edits key mappings with their NeoForge
 * modifiers.
 */
@Mod("mezz_config_gui")
public final class NeoForgeConfigGui {
    public NeoForgeConfigGui() {
        NeoForgeQuickMenuHooks.register();
        KeyMappingAdapters.register(NeoForgeKeyMappingAdapter::new);
    }
}
