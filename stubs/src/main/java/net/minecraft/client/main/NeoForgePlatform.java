// Stand-in client: the NeoForge loader (@Mod classes named in META-INF/neoforge.mods.toml) and the events it posts on NeoForge.EVENT_BUS.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class NeoForgePlatform implements ClientPlatform {
    public static final NeoForgePlatform INSTANCE = new NeoForgePlatform();
    private static final Pattern ENTRY = Pattern.compile("\\s*(\\w+)\\s*=\\s*\"([^\"]*)\".*");

    private NeoForgePlatform() {
    }

    /** Reads only what the stand-in needs: the entrypoint="class" line of each [[mods]] table. */
    @Override
    public void startMods() throws Exception {
        List<String> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(NeoForgePlatform.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMods = false;
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.trim().startsWith("[")) {
                        inMods = line.trim().equals("[[mods]]");
                        continue;
                    }
                    Matcher entry = ENTRY.matcher(line);
                    // NeoForge finds @Mod classes by scanning annotations and matching the value
                    // to a modId; this stub reads an entrypoint key instead.
                    if (inMods && entry.matches() && entry.group(1).equals("entrypoint")) {
                        entrypoints.add(entry.group(2));
                    }
                }
            }
        }
        for (String entrypoint : entrypoints) {
            Class<?> modClass = Class.forName(entrypoint);
            if (!modClass.isAnnotationPresent(Mod.class)) {
                throw new IllegalStateException(entrypoint + " has no @Mod annotation");
            }
            try {
                // Each mod gets its own fresh bus, on which nothing is posted; NeoForge fires
                // lifecycle events on the mod bus.
                modClass.getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
            } catch (NoSuchMethodException e) {
                modClass.getConstructor().newInstance();
            }
        }
    }

    @Override
    public void screenRemoved(Screen screen) {
        NeoForge.EVENT_BUS.post(new ScreenEvent.Closing());
    }

    /**
     * NeoForge posts ScreenEvent.Init.Pre before a screen initialises; this stub posts nothing.
     */
    @Override
    public void beforeInit(Screen screen) {
    }

    @Override
    public void tick() {
        // NeoForge also posts ClientTickEvent.Pre at the start of each tick; this stub posts only
        // Post.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public boolean beforeRender(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        return allow(new ScreenEvent.Render.Pre(graphics, mouseX, mouseY));
    }

    @Override
    public void afterRender(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(graphics, mouseX, mouseY));
    }

    @Override
    public boolean allowMouseClick(Screen screen, MouseButtonEvent event) {
        return allow(new ScreenEvent.MouseButtonPressed.Pre(event));
    }

    @Override
    public boolean allowMouseRelease(Screen screen, MouseButtonEvent event) {
        return allow(new ScreenEvent.MouseButtonReleased.Pre(event));
    }

    @Override
    public boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double dragX, double dragY) {
        return allow(new ScreenEvent.MouseDragged.Pre(event, dragX, dragY));
    }

    @Override
    public boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return allow(new ScreenEvent.MouseScrolled.Pre(mouseX, mouseY, horizontalAmount, verticalAmount));
    }

    @Override
    public boolean allowKeyPress(Screen screen, KeyEvent event) {
        return allow(new ScreenEvent.KeyPressed.Pre(event));
    }

    @Override
    public boolean allowKeyRelease(Screen screen, KeyEvent event) {
        return allow(new ScreenEvent.KeyReleased.Pre(event));
    }

    @Override
    public boolean allowCharType(Screen screen, CharacterEvent event) {
        return allow(new ScreenEvent.CharacterTyped.Pre(event));
    }

    private static <E extends Event & ICancellableEvent> boolean allow(E event) {
        return !NeoForge.EVENT_BUS.post(event).isCanceled();
    }
}
