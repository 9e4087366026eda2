/*
 * The NeoForge mod constructor, run when the mod loads, shows ExampleScreen straight away.
 */
package net.calsaren.config.example;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.common.Mod;

/** The example's NeoForge mod class. */
@Mod(ExampleConfig.MOD_ID)
public final class ExampleNeoForgeMod {
    public ExampleNeoForgeMod() {
        Minecraft.getInstance().setScreen(new ExampleScreen());
    }
}
