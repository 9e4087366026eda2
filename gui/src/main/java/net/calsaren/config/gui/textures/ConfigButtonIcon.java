/*
 * Each constant names two sprites in the config texture namespace, "icon/<name>" and
 * "icon/<name>_disabled". draw centres a 9 by 9 sprite in the given area and picks the sprite by
 * the button's active state.
 */
package net.calsaren.config.gui.textures;

import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

/** Icons drawn centred on a button; an inactive button shows the icon's disabled sprite. */
public enum ConfigButtonIcon {
    SCREEN_LIST("screen_list"),
    ADD("add"),
    X("x"),
    UP("up"),
    DOWN("down");

    private static final int SIZE = 9;

    private final Identifier sprite;
    private final Identifier disabledSprite;

    ConfigButtonIcon(String name) {
        this.sprite = Identifier.fromNamespaceAndPath(ConfigTextures.NAMESPACE, "icon/" + name);
        this.disabledSprite = Identifier.fromNamespaceAndPath(ConfigTextures.NAMESPACE, "icon/" + name + "_disabled");
    }

    public void draw(GuiGraphics graphics, ImmutableRect2i area, boolean active) {
        // Integer division rounds the centring down. For example, an area at x 10 with width 20
        // puts the icon at 10 + 11 / 2 = 15.
        final int x = area.getX() + (area.getWidth() - SIZE) / 2;
        final int y = area.getY() + (area.getHeight() - SIZE) / 2;
        graphics.blitSprite(active ? this.sprite : this.disabledSprite, x, y, SIZE, SIZE);
    }
}
