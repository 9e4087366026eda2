/*
 * Immutable pair of a category name and its localization key, set once in the constructor;
 * ConfigValue.category attaches instances to values and getEditorCategories hands them back.
 */
package net.calsaren.config.api.schema.category;

public final class ConfigEditorCategory implements IConfigEditorCategory {
    private final String name;
    private final String localizationKey;

    public ConfigEditorCategory(String name, String localizationKey) {
        this.name = name;
        this.localizationKey = localizationKey;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLocalizationKey() {
        return this.localizationKey;
    }
}
