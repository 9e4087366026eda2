/*
 * Holds an ordered list of named categories, each with an ordered list of screen values.
 * MezzConfigScreen flattens them in this order.
 */
package net.calsaren.config.gui;

import java.util.List;

import net.calsaren.config.gui.api.IConfigScreenValue;

/** The values a config screen shows, in named categories. */
public final class ConfigScreenSchema {
    private final List<Category> categories;

    public ConfigScreenSchema(List<Category> categories) {
        // List.copyOf stores an unmodifiable list that later changes to the caller's list cannot
        // reach, and it throws on a null element.
        this.categories = List.copyOf(categories);
    }

    public List<Category> getCategories() {
        return this.categories;
    }

    public static final class Category {
        private final String name;
        private final List<IConfigScreenValue<?>> values;

        public Category(String name, List<IConfigScreenValue<?>> values) {
            this.name = name;
            this.values = List.copyOf(values);
        }

        public String getName() {
            return this.name;
        }

        public List<IConfigScreenValue<?>> getConfigValues() {
            return this.values;
        }
    }
}
