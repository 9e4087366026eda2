/*
 * Maps dotted setting paths to the screen values they name and keeps the requested default and
 * additional path lists. index walks every category of a ConfigScreenSchema and builds each
 * value's path from the category name, its nested category names and the value name. Resolver
 * holds that index: it turns value objects into paths by identity, and resolve checks each
 * requested path against the index.
 */
package net.calsaren.config.gui.quickmenu;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.calsaren.config.api.value.IConfigValue;
import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.ConfigValueCategoryPath;
import net.calsaren.config.gui.api.IConfigScreenValue;

/**
 * options keeps insertion order: all default paths, then all additional paths.
 */
record QuickMenuEntries(LinkedHashMap<String, IConfigScreenValue<?>> options,
                        List<String> defaults, List<String> additional) {
    static QuickMenuEntries forPaths(ConfigScreenSchema schema, List<String> defaults, List<String> additional) {
        return new Resolver(schema).resolve(defaults, additional);
    }

    private static List<Entry> index(ConfigScreenSchema schema) {
        List<Entry> entries = new ArrayList<>();
        for (var category : schema.getCategories()) {
            for (var value : category.getConfigValues()) {
                // For example, category "client" with nested categories "render" and "fog" and
                // value "distance" gives "client.render.fog.distance"; with no nested categories
                // it gives "client.distance".
                String nested = ConfigValueCategoryPath.getCategories(value).stream()
                        .map(ConfigValueCategoryPath.Category::name).collect(Collectors.joining("."));
                String categoryPath = category.getName();
                if (!nested.isEmpty()) categoryPath += "." + nested;
                entries.add(new Entry(categoryPath + "." + value.getName(), value));
            }
        }
        return entries;
    }

    static final class Resolver {
        private final List<Entry> entries;

        Resolver(ConfigScreenSchema schema) { this.entries = index(schema); }

        /**
         * For a plain config value the value object itself is the identity key compared against
         * each entry's key.
         */
        String path(IConfigValue<?> value) { return pathForIdentity(value, value.getEditorInfo().getName()); }

        String path(IConfigScreenValue<?> value) { return pathForIdentity(value.getIdentityKey(), value.getName()); }

        /**
         * Keys are compared with ==; if the same value is listed under several paths the first
         * indexed one wins, and if none match an IllegalArgumentException names the value.
         */
        private String pathForIdentity(Object identityKey, String name) {
            return entries.stream().filter(entry -> entry.value().getIdentityKey() == identityKey)
                    .map(Entry::path).findFirst().orElseThrow(() ->
                    new IllegalArgumentException("Quick menu value is not registered: " + name));
        }

        QuickMenuEntries resolve(List<String> defaults, List<String> additional) {
            var options = new LinkedHashMap<String, IConfigScreenValue<?>>();
            // Defaults come first, so a path listed in both lists fails as a duplicate when its
            // second copy is reached.
            for (String path : Stream.concat(defaults.stream(), additional.stream()).toList()) {
                if (path.isBlank() || options.containsKey(path))
                    throw new IllegalArgumentException("Duplicate or empty quick menu setting path: " + path);
                // Entries sharing a path and an identity key count once; two different values that
                // build the same path count as two, so the path fails with "found 2".
                var matches = new IdentityHashMap<Object, IConfigScreenValue<?>>();
                for (var entry : this.entries) {
                    if (path.equals(entry.path()))
                        matches.putIfAbsent(entry.value().getIdentityKey(), entry.value());
                }
                if (matches.size() != 1)
                    throw new IllegalArgumentException("Quick menu setting path must match exactly one setting: "
                            + path + " (found " + matches.size() + ")");
                options.put(path, matches.values().iterator().next());
            }
            // The lists are copied, so later changes to the caller's lists do not reach the
            // entries.
            return new QuickMenuEntries(options, List.copyOf(defaults), List.copyOf(additional));
        }
    }

    private record Entry(String path, IConfigScreenValue<?> value) {}
}
