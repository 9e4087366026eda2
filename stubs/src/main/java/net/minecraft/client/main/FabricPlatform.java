// Stand-in client: the Fabric loader (fabric.mod.json "client" entrypoints) and Fabric API's screen and tick events.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.impl.client.screen.ScreenEventStore;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public final class FabricPlatform implements ClientPlatform {
    public static final FabricPlatform INSTANCE = new FabricPlatform();

    private FabricPlatform() {
    }

    @Override
    public void startMods() throws Exception {
        // Every mod id is known before the first entrypoint runs, so isModLoaded answers alike for all mods.
        List<String> entrypoints = new ArrayList<>();
        // Unlike the Fabric loader, which runs every main entrypoint before any client entrypoint,
        // this stub reads and runs only the client list.
        for (URL url : Collections.list(FabricPlatform.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                FabricLoader.getInstance().addMod(mod.get("id").getAsString());
                JsonObject points = mod.getAsJsonObject("entrypoints");
                if (points != null && points.has("client")) {
                    for (JsonElement entry : points.getAsJsonArray("client")) {
                        // Only a class name is taken: the object form's adapter is ignored, and
                        // the Class::member references Fabric accepts would fail in Class.forName
                        // here.
                        entrypoints.add((entry.isJsonObject() ? entry.getAsJsonObject().get("value") : entry).getAsString());
                    }
                }
            }
        }
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    @Override
    public void screenRemoved(Screen screen) {
        ScreenEvents.remove(screen).invoker().onRemove(screen);
    }

    @Override
    public void beforeInit(Screen screen) {
        ScreenEventStore.reset(screen);
        var window = Minecraft.getInstance().getWindow();
        ScreenEvents.BEFORE_INIT.invoker().beforeInit(Minecraft.getInstance(), screen, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    @Override
    public void tick() {
        // Fabric API also fires START_CLIENT_TICK at the start of each tick; this stub fires only
        // the end event.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
    }

    @Override
    public boolean beforeRender(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ScreenEvents.beforeExtract(screen).invoker().beforeExtract(screen, graphics, mouseX, mouseY, partialTick);
        return true;
    }

    @Override
    public void afterRender(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ScreenEvents.afterExtract(screen).invoker().afterExtract(screen, graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean allowMouseClick(Screen screen, MouseButtonEvent event) {
        return ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, event);
    }

    @Override
    public boolean allowMouseRelease(Screen screen, MouseButtonEvent event) {
        return ScreenMouseEvents.allowMouseRelease(screen).invoker().allowMouseRelease(screen, event);
    }

    @Override
    public boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double dragX, double dragY) {
        return ScreenMouseEvents.allowMouseDrag(screen).invoker().allowMouseDrag(screen, event, dragX, dragY);
    }

    @Override
    public boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return ScreenMouseEvents.allowMouseScroll(screen).invoker().allowMouseScroll(screen, mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean allowKeyPress(Screen screen, KeyEvent event) {
        return ScreenKeyboardEvents.allowKeyPress(screen).invoker().allowKeyPress(screen, event);
    }

    @Override
    public boolean allowKeyRelease(Screen screen, KeyEvent event) {
        return ScreenKeyboardEvents.allowKeyRelease(screen).invoker().allowKeyRelease(screen, event);
    }

    @Override
    public boolean allowCharType(Screen screen, CharacterEvent event) {
        return ScreenKeyboardEvents.allowCharType(screen).invoker().allowCharType(screen, event);
    }
}
