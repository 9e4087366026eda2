/*
 * Collects quick-menu settings as deferred path lookups, kept in a default list and an additional
 * list, and turns them into a menu only when build is called. Each add method stores a function
 * from a Resolver to a path string: string paths ignore the resolver, while value objects are
 * looked up by identity in it. build makes one Resolver from the current schema, applies the
 * stored functions in insertion order, lets the resolver check the paths, and passes the result to
 * the menu-creating function given at construction.
 */
package net.calsaren.config.gui.quickmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.calsaren.config.api.value.IConfigValue;
import net.calsaren.config.gui.ConfigScreenSchema;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IQuickConfigMenu;
import net.calsaren.config.gui.api.IQuickConfigMenuBuilder;

final class QuickConfigMenuBuilder implements IQuickConfigMenuBuilder {
    /**
     * Read only inside resolve, so each build sees the schema as it is at that moment.
     */
    private final Supplier<ConfigScreenSchema> schema;
    private final Function<QuickMenuEntries, IQuickConfigMenu> createMenu;
    /**
     * Insertion order is kept, and it becomes the order of the resolved default paths.
     */
    private final List<Function<QuickMenuEntries.Resolver, String>> defaults = new ArrayList<>();
    private final List<Function<QuickMenuEntries.Resolver, String>> additional = new ArrayList<>();

    QuickConfigMenuBuilder(Supplier<ConfigScreenSchema> schema, Function<QuickMenuEntries, IQuickConfigMenu> createMenu) {
        this.schema = schema;
        this.createMenu = createMenu;
    }

    @Override
    public IQuickConfigMenuBuilder addDefault(String path) {
        Objects.requireNonNull(path, "path");
        // The path is stored unchecked; a blank, duplicate or unknown path only fails with
        // IllegalArgumentException during build.
        defaults.add(resolver -> path);
        return this;
    }

    @Override
    public IQuickConfigMenuBuilder addDefault(IConfigValue<?> value) {
        Objects.requireNonNull(value, "value");
        // A value that is not registered in the schema does not fail here; the lookup throws
        // later, when build runs the resolver.
        defaults.add(resolver -> resolver.path(value));
        return this;
    }

    @Override
    public IQuickConfigMenuBuilder addDefault(IConfigScreenValue<?> value) {
        Objects.requireNonNull(value, "value");
        defaults.add(resolver -> resolver.path(value));
        return this;
    }

    @Override
    public IQuickConfigMenuBuilder addAdditional(String path) {
        Objects.requireNonNull(path, "path");
        additional.add(resolver -> path);
        return this;
    }

    @Override
    public IQuickConfigMenuBuilder addAdditional(IConfigValue<?> value) {
        Objects.requireNonNull(value, "value");
        additional.add(resolver -> resolver.path(value));
        return this;
    }

    @Override
    public IQuickConfigMenuBuilder addAdditional(IConfigScreenValue<?> value) {
        Objects.requireNonNull(value, "value");
        additional.add(resolver -> resolver.path(value));
        return this;
    }

    @Override
    public IQuickConfigMenu build() {
        // Nothing is cleared after building, so a second build resolves everything added so far
        // against a fresh schema.
        return createMenu.apply(resolve());
    }

    QuickMenuEntries resolve() {
        // One resolver serves both lists, so the schema is indexed once per build.
        var resolver = new QuickMenuEntries.Resolver(schema.get());
        return resolver.resolve(
                defaults.stream().map(setting -> setting.apply(resolver)).toList(),
                additional.stream().map(setting -> setting.apply(resolver)).toList()
        );
    }
}
