package net.calsaren.config.gui.fabric;

import net.calsaren.config.gui.keybindings.KeyMappingAdapters;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric client entrypoint: attaches the quick menu to screens and, when Amecs is loaded, edits key
 * mappings with their Amecs modifiers.
 */
public final class FabricConfigGuiClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        FabricQuickMenuHooks.register();
        if (FabricLoader.getInstance().isModLoaded("amecs")) {
            KeyMappingAdapters.register(AmecsKeyMappingAdapter::new);
        }
    }
}
