/*
 * Creates quick config menus, either directly from lists of setting paths or through a builder
 * that resolves value objects to paths. Both routes end in the private create method. It checks
 * that no entry is a server config value and records each entry's resolved schema by identity key.
 * It then sets up stored selection preferences under the game directory and wires the rows, a
 * content page and the full-screen factory into a QuickConfigMenu.
 */
package net.calsaren.config.gui.quickmenu;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import net.calsaren.config.api.schema.ConfigSchemaType;
import net.calsaren.config.api.schema.IConfigSchema;
import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.ConfigValueAccess;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.IConfigScreenFactory;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorFactory;
import net.calsaren.config.gui.api.IQuickConfigMenu;
import net.calsaren.config.gui.api.IQuickConfigMenuBuilder;
import net.calsaren.config.gui.api.IQuickConfigMenuFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class QuickConfigMenuFactory implements IQuickConfigMenuFactory {
    private final String modId;
    private final IConfigScreenFactory screenFactory;
    private final Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors;
    private final Supplier<ConfigScreenSchema> screenSchema;
    /**
     * Gives a screen value's config schema when one is known; used for the server check and,
     * through the recorded map, for the page's schema lookup.
     */
    private final Function<IConfigScreenValue<?>, Optional<IConfigSchema>> schemaResolver;

    public QuickConfigMenuFactory(String modId, Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors,
                                  Supplier<ConfigScreenSchema> screenSchema,
                                  Function<IConfigScreenValue<?>, Optional<IConfigSchema>> schemaResolver,
                                  IConfigScreenFactory screenFactory) {
        this.modId = modId; this.screenFactory = screenFactory; this.editors = editors;
        this.screenSchema = screenSchema; this.schemaResolver = schemaResolver;
    }

    public IQuickConfigMenu create(Component title, List<String> defaults, List<String> additional) {
        // Reads the schema at call time; blank, duplicate or unmatched paths throw
        // IllegalArgumentException before any menu is built.
        return create(title, QuickMenuEntries.forPaths(screenSchema.get(), defaults, additional));
    }

    @Override
    public IQuickConfigMenuBuilder createBuilder(Component title) {
        // The builder gets the supplier rather than a schema, so the schema is read only when
        // build is called; the callback keeps this title.
        return new QuickConfigMenuBuilder(screenSchema, entries -> create(title, entries));
    }

    private IQuickConfigMenu create(Component title, QuickMenuEntries entries) {
        // Keyed by identity, matching how the resolver compares identity keys with ==; filled
        // during validation and read later by the page.
        var schemas = new IdentityHashMap<Object, IConfigSchema>();
        // Validation comes first, so a server value throws before the preferences or page are
        // created.
        entries.options().values().forEach(value -> validateValue(value, schemas));
        var selection = new QuickMenuPreferences(Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config/mezz_config_gui/quick-menus"), modId, entries.defaults(), entries.additional());
        // Rows follow the LinkedHashMap order, so default paths come first, then additional ones,
        // each in the order given.
        var options = entries.options().entrySet().stream()
                .map(entry -> new QuickMenuModel.Row<>(entry.getKey(), entry.getValue())).toList();
        // Values whose schema did not resolve were never recorded, so the page gets an empty
        // Optional for them.
        var page = new ConfigContentPage(editors, 61,
                value -> Optional.ofNullable(schemas.get(value.getIdentityKey())));
        return new QuickConfigMenu<>(title, options, selection, page, screenFactory);
    }

    private void validateValue(IConfigScreenValue<?> value, Map<Object, IConfigSchema> schemas) {
        var key = value.getIdentityKey(); var schema = schemaResolver.apply(value);
        // A value is rejected if its resolved schema is of SERVER type or its identity key has
        // server access; an unresolved schema alone passes, because it maps to false.
        if (schema.map(resolved -> resolved.getType() == ConfigSchemaType.SERVER).orElse(false)
                || key instanceof ConfigValueAccess access && access.getServerAccess().isPresent())
            throw new IllegalArgumentException("Quick menus do not support server config values: " + value.getName());
        // Only resolved schemas are recorded.
        schema.ifPresent(resolved -> schemas.put(key, resolved));
    }
}
