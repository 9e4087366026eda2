// Stand-in for Minecraft's client main: starts the mods of one loader, then plays commands from a reader as input.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        run(args, new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
    }

    /**
     * Returns when the input ends or on quit. Mods start once per JVM, with the first run of their loader,
     * so later runs in the same JVM keep their listeners and key mappings.
     */
    public static void run(String[] args, Reader commands, PrintStream out) throws Exception {
        String loader = "";
        int width = 427;
        int height = 240;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--loader" -> loader = args[i + 1];
                case "--width" -> width = Integer.parseInt(args[i + 1]);
                case "--height" -> height = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        ClientPlatform platform = switch (loader) {
            case "fabric" -> FabricPlatform.INSTANCE;
            case "neoforge" -> NeoForgePlatform.INSTANCE;
            default -> throw new IllegalArgumentException("--loader fabric|neoforge is required");
        };
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setOutput(out);
        minecraft.setWindow(new Window(width, height));
        if (minecraft.getPlatform() != platform) {
            minecraft.setPlatform(platform);
            platform.startMods();
        }
        ClientInput input = new ClientInput(minecraft, platform, out);
        BufferedReader reader = new BufferedReader(commands);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            try {
                if (!input.run(line)) {
                    break;
                }
            } catch (Exception e) {
                out.println("error: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()));
            }
        }
        out.flush();
    }
}
