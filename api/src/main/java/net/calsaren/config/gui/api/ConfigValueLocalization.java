package net.calsaren.config.gui.api;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public final class ConfigValueLocalization {
    private ConfigValueLocalization() {
    }

    /**
     * The translated name, or the value's plain name when the language has no such key.
     */
    public static Component getName(IConfigScreenValue<?> value) {
        String key = value.getLocalizationKey();
        return Language.getInstance().has(key) ? Component.translatable(key) : Component.literal(value.getName());
    }

    /**
     * The translated description, or empty text when the language has no such key.
     */
    public static Component getDescription(IConfigScreenValue<?> value) {
        String key = value.getDescriptionLocalizationKey();
        return Language.getInstance().has(key) ? Component.translatable(key) : Component.empty();
    }
}
