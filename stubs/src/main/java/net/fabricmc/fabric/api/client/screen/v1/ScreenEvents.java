// Stand-in for Fabric API's ScreenEvents: screen initialisation, removal and per-frame extract events.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.impl.client.screen.ScreenEventStore;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/**
 * Fabric API also has AFTER_INIT and per-screen beforeTick and afterTick events, which this stub
 * leaves out; here per-screen events are kept in ScreenEventStore.
 */
public final class ScreenEvents {
    public static final Event<BeforeInit> BEFORE_INIT = EventFactory.createArrayBacked(BeforeInit.class, listeners -> (client, screen, width, height) -> {
        for (BeforeInit listener : listeners) {
            listener.beforeInit(client, screen, width, height);
        }
    });

    private ScreenEvents() {
    }

    public static Event<Remove> remove(Screen screen) {
        return ScreenEventStore.get(screen, Remove.class, listeners -> removed -> {
            for (Remove listener : listeners) {
                listener.onRemove(removed);
            }
        });
    }

    public static Event<BeforeExtract> beforeExtract(Screen screen) {
        return ScreenEventStore.get(screen, BeforeExtract.class, listeners -> (host, graphics, mouseX, mouseY, tickDelta) -> {
            for (BeforeExtract listener : listeners) {
                listener.beforeExtract(host, graphics, mouseX, mouseY, tickDelta);
            }
        });
    }

    public static Event<AfterExtract> afterExtract(Screen screen) {
        return ScreenEventStore.get(screen, AfterExtract.class, listeners -> (host, graphics, mouseX, mouseY, tickDelta) -> {
            for (AfterExtract listener : listeners) {
                listener.afterExtract(host, graphics, mouseX, mouseY, tickDelta);
            }
        });
    }

    @FunctionalInterface
    public interface BeforeInit {
        void beforeInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface Remove {
        void onRemove(Screen screen);
    }

    @FunctionalInterface
    public interface BeforeExtract {
        void beforeExtract(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float tickDelta);
    }

    @FunctionalInterface
    public interface AfterExtract {
        void afterExtract(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float tickDelta);
    }
}
