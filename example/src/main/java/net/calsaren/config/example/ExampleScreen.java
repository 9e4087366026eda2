/*
 * A screen whose single button opens the example's quick menu, passing the button itself to open.
 */
package net.calsaren.config.example;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A screen with one button that opens the example's quick menu. */
public final class ExampleScreen extends Screen {
    public ExampleScreen() {
        super(Component.translatable(ExampleConfig.MOD_ID + ".screen"));
    }

    @Override
    protected void init() {
        // init runs again on every resize and the widgets are rebuilt, so the bounds use the
        // current size: 120 by 20, centred, 30 pixels above the bottom.
        addRenderableWidget(Button.builder(Component.translatable(ExampleConfig.MOD_ID + ".openQuickMenu"),
                button -> ExampleConfig.QUICK_MENU.open(button)).bounds(this.width / 2 - 60, this.height - 30, 120, 20).build());
    }
}
