/*
 * Defines the example's config values and wires them into one client schema, one screen schema and
 * a quick menu. Each value is built from an id, a translation key under MOD_ID, a default and a
 * serializer. Static fields initialise in order, so every value and the key mapping exist before
 * SCHEMA and SCREEN_SCHEMA list them. The quick menu reaches the screen schema through a supplier.
 * Loading the class also adds the key mapping to the game options, so the Minecraft client
 * instance must exist before this class is first used.
 */
package net.calsaren.config.example;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.calsaren.config.api.schema.ConfigSchema;
import net.calsaren.config.api.schema.ConfigSchemaType;
import net.calsaren.config.api.schema.IConfigSchema;
import net.calsaren.config.api.schema.category.ConfigEditorCategory;
import net.calsaren.config.api.value.ConfigValue;
import net.calsaren.config.api.value.color.PackedColor;
import net.calsaren.config.api.value.serializer.BooleanSerializer;
import net.calsaren.config.api.value.serializer.EnumSerializer;
import net.calsaren.config.api.value.serializer.IntegerSerializer;
import net.calsaren.config.api.value.serializer.ListSerializer;
import net.calsaren.config.api.value.serializer.PackedColorSerializer;
import net.calsaren.config.api.value.serializer.StringSerializer;
import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.ConfigScreenValues;
import net.calsaren.config.gui.MezzConfigScreen;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IQuickConfigMenu;
import net.calsaren.config.gui.quickmenu.QuickConfigMenuFactory;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** The example mod's config: its values, the screen schema that shows them and its quick menu. */
public final class ExampleConfig {
    public static final String MOD_ID = "config_gui_example";

    public enum Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    public static final ConfigValue<Boolean> SHOW_HUD =
            new ConfigValue<>("showHud", MOD_ID + ".showHud", true, BooleanSerializer.INSTANCE);
    public static final ConfigValue<Corner> CORNER =
            new ConfigValue<>("corner", MOD_ID + ".corner", Corner.TOP_LEFT, new EnumSerializer<>(Corner.class));
    /**
     * Scale accepts 50 to 200 and defaults to 100. It sits in a "hud" editor category, which
     * matches the client.hud.scale path the quick menu asks for.
     */
    public static final ConfigValue<Integer> SCALE =
            new ConfigValue<>("scale", MOD_ID + ".scale", 100, new IntegerSerializer(50, 200))
                    .category(new ConfigEditorCategory("hud", MOD_ID + ".category.hud"));
    public static final ConfigValue<String> GREETING =
            new ConfigValue<>("greeting", MOD_ID + ".greeting", "Hello", StringSerializer.INSTANCE);
    /**
     * The list serializer hands each tag to the string serializer; the default holds two tags.
     */
    public static final ConfigValue<List<String>> TAGS =
            new ConfigValue<>("tags", MOD_ID + ".tags", List.of("red", "blue"), new ListSerializer<>(StringSerializer.INSTANCE));
    public static final ConfigValue<PackedColor> COLOR =
            new ConfigValue<>("color", MOD_ID + ".color", new PackedColor(0xFF3366CC), PackedColorSerializer.INSTANCE);
    /**
     * The key defaults to K and is added to the game options in the static block below.
     */
    public static final KeyMapping OPEN_MENU_KEY =
            new KeyMapping("key." + MOD_ID + ".openMenu", GLFW.GLFW_KEY_K, "key.categories." + MOD_ID);

    private static final IConfigSchema SCHEMA =
            new ConfigSchema(ConfigSchemaType.CLIENT, List.of(SHOW_HUD, CORNER, SCALE, GREETING, TAGS, COLOR));
    /**
     * The resolver ignores the value it is given and answers SCHEMA for every one, the key mapping
     * entry included. So when changes are applied they all fall into one group.
     */
    private static final Function<IConfigScreenValue<?>, Optional<IConfigSchema>> SCHEMAS = value -> Optional.of(SCHEMA);
    /**
     * One category, "client", holds every config value plus the key mapping. Only SHOW_HUD is
     * created with IMMEDIATE apply mode; the rest take what create gives by default.
     */
    private static final ConfigScreenSchema SCREEN_SCHEMA = new ConfigScreenSchema(List.of(
            new ConfigScreenSchema.Category("client", List.of(
                    ConfigScreenValues.create(SHOW_HUD, ConfigValueApplyMode.IMMEDIATE),
                    ConfigScreenValues.create(CORNER), ConfigScreenValues.create(SCALE),
                    ConfigScreenValues.create(GREETING), ConfigScreenValues.create(TAGS),
                    ConfigScreenValues.create(COLOR), ConfigScreenValues.create(OPEN_MENU_KEY)))));

    /**
     * The factory gets the schema supplier, the same resolver and a function that builds the full
     * screen over a given parent. create then receives a title and two lists of entry paths, each
     * a category name followed by the value name.
     */
    public static final IQuickConfigMenu QUICK_MENU = new QuickConfigMenuFactory(MOD_ID, Map.of(), () -> SCREEN_SCHEMA,
            SCHEMAS, parent -> new MezzConfigScreen(parent, Component.translatable(MOD_ID + ".title"), SCREEN_SCHEMA,
                    Map.of(), SCHEMAS))
            .create(Component.translatable(MOD_ID + ".quickMenu"), List.of("client.showHud", "client.corner", "client.hud.scale"),
                    List.of("client.greeting", "client.tags", "client.color"));

    static {
        // This runs once, when ExampleConfig is first initialised, so the key mapping is added a
        // single time.
        Minecraft.getInstance().options.addKeyMapping(OPEN_MENU_KEY);
    }

    /**
     * The private constructor keeps the class to its static members.
     */
    private ExampleConfig() {}
}
