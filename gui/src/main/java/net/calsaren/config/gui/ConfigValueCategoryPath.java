/*
 * Turns a screen value's editor categories into name-only records, keeping their order.
 */
package net.calsaren.config.gui;

import java.util.List;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.gui.api.IConfigScreenValue;

/** The nested editor categories of a value, outermost first. */
public final class ConfigValueCategoryPath {
    private ConfigValueCategoryPath() {
    }

    public static List<Category> getCategories(IConfigScreenValue<?> value) {
        // Only the names are kept, so two categories with the same name give equal records.
        return value.getCategories().stream().map(IConfigEditorCategory::getName).map(Category::new).toList();
    }

    public record Category(String name) {
    }
}
