/*
 * Holds one shared set of GUI sprites and draws any of them into a rectangle by passing the
 * rectangle's corner and size to the graphics sprite blit. Each sprite is built once from a path
 * under this mod's namespace. Callers reach the set through get() and pick a sprite with a getter.
 * A sprite keeps nothing but its location, so one instance serves every screen.
 */
package net.calsaren.config.gui.textures;

import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

/** The GUI sprites, each stretched over the area it is drawn into. */
public final class ConfigTextures {
    /**
     * Package-visible so that Sprite's constructor can build every identifier under this one
     * namespace.
     */
    static final String NAMESPACE = "mezz_config_gui";
    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final ConfigTextures INSTANCE = new ConfigTextures();

    private final Sprite scrollbarBackground = new Sprite("scrollbar/background");
    private final Sprite scrollbarMarker = new Sprite("scrollbar/marker");
    private final Sprite configScreenBackground = new Sprite("screen/background");
    private final Sprite button = new Sprite("button/normal");
    private final Sprite buttonHighlight = new Sprite("button/highlighted");
    private final Sprite buttonDisabled = new Sprite("button/disabled");

    private ConfigTextures() {
    }

    public static ConfigTextures get() {
        return INSTANCE;
    }

    public Sprite getScrollbarBackground() {
        return this.scrollbarBackground;
    }

    public Sprite getScrollbarMarker() {
        return this.scrollbarMarker;
    }

    public Sprite getConfigScreenBackground() {
        return this.configScreenBackground;
    }

    public Sprite getButton() {
        return this.button;
    }

    public Sprite getButtonHighlight() {
        return this.buttonHighlight;
    }

    public Sprite getButtonDisabled() {
        return this.buttonDisabled;
    }

    public static final class Sprite {
        private final Identifier location;

        /**
         * Package-private, so only this class creates sprites; "button/normal" becomes the
         * identifier mezz_config_gui:button/normal.
         */
        Sprite(String path) {
            this.location = Identifier.fromNamespaceAndPath(NAMESPACE, path);
        }

        /**
         * Corner and size go straight to the blit; no clipping or empty check happens here.
         */
        public void draw(GuiGraphics graphics, ImmutableRect2i area) {
            graphics.blitSprite(this.location, area.getX(), area.getY(), area.getWidth(), area.getHeight());
        }
    }
}
