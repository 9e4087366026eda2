package net.calsaren.config.gui.internal;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

final class LegacyTranslations {
    private LegacyTranslations() {
    }

    /** Uses the translation when the language has the key, else fills the fallback format in place. */
    static Component translatableWithFallback(String key, String fallback, Object... args) {
        if (Language.getInstance().has(key)) {
            return Component.translatable(key, args);
        }
        return Component.literal(String.format(fallback, args));
    }
}
