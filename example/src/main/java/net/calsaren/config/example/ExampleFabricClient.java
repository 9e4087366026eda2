/*
 * On Fabric client start-up the example replaces the current screen with ExampleScreen, whose
 * button opens the quick menu.
 */
package net.calsaren.config.example;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

/** The example's Fabric client entrypoint. */
public final class ExampleFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Minecraft.getInstance().setScreen(new ExampleScreen());
    }
}
