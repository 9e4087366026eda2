/*
 * Supplies editor metadata for NeoForge config values, adding enum translations and boolean icons
 * on top of the shared ConfigValueEditorMetadata. The factory method create sends list serializers
 * to a ListValueEditorMetadata whose element metadata calls create again, so nested lists resolve
 * element by element. Other values take their editor type from ConfigValueEditorMetadataFactory.
 * Enum names and descriptions are looked up under per-constant translation keys, and boolean
 * values get beacon confirm or cancel sprites as icons.
 */
package net.calsaren.config.gui.neoforge.config;

import java.util.List;
import java.util.Optional;

import net.calsaren.config.api.value.serializer.IConfigListValueSerializer;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.gui.ConfigRenderUtil;
import net.calsaren.config.gui.ConfigValueEditorMetadata;
import net.calsaren.config.gui.ConfigValueEditorMetadataFactory;
import net.calsaren.config.gui.ListValueEditorMetadata;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.api.IConfigValueIcon;
import net.calsaren.config.gui.api.IConfigValueIconProvider;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.TranslatableEnum;

final class NeoForgeValueEditorMetadata<T> extends ConfigValueEditorMetadata<T> implements IConfigValueIconProvider<T> {
    private static final Identifier ENABLED_ICON = Identifier.withDefaultNamespace("container/beacon/confirm");
    private static final Identifier DISABLED_ICON = Identifier.withDefaultNamespace("container/beacon/cancel");

    @SuppressWarnings("unchecked")
    static <T> IConfigValueEditorMetadata<T> create(IConfigValueSerializer<T> serializer, T value) {
        // Lists are checked first so they receive list metadata even when the value itself would
        // match a scalar editor type.
        if (serializer instanceof IConfigListValueSerializer<?> listSerializer) {
            return (IConfigValueEditorMetadata<T>) createList(listSerializer);
        }
        return new NeoForgeValueEditorMetadata<>(serializer, value);
    }

    private static <T> IConfigValueEditorMetadata<List<T>> createList(IConfigListValueSerializer<T> serializer) {
        return new ListValueEditorMetadata<T>(serializer, true) {
            @Override
            public IConfigValueEditorMetadata<T> getElementMetadata(T value) {
                return NeoForgeValueEditorMetadata.create(serializer.getElementSerializer(), value);
            }
        };
    }

    private NeoForgeValueEditorMetadata(IConfigValueSerializer<T> serializer, T value) {
        // The editor type is borrowed from the shared factory's metadata for the same serializer
        // and value. Only its type is kept and the rest of that instance is discarded.
        super(serializer, ConfigValueEditorMetadataFactory.INSTANCE.create(serializer, value).getEditorType());
    }

    @Override
    public Component getLocalizedValueName(String localizationKey, T value) {
        if (value instanceof Enum<?> enumValue) {
            // Tries the language file first, then the enum's own TranslatableEnum name, then a
            // name derived from the constant's name.
            return getTranslatedEnumValue(localizationKey, enumValue, ".name").orElseGet(() -> {
                if (value instanceof TranslatableEnum translatableEnum) {
                    return translatableEnum.getTranslatedName();
                }

                return Component.literal(NeoForgeConfigLocalization.getDisplayNameFallback(enumValue.name()));
            });
        }

        return super.getLocalizedValueName(localizationKey, value);
    }

    @Override
    public Optional<Component> getLocalizedValueDescription(String localizationKey, T value) {
        if (value instanceof Enum<?> enumValue) {
            // Descriptions have no fallback: if no translation key exists the result is empty.
            return getTranslatedEnumValue(localizationKey, enumValue, ".description");
        }

        return super.getLocalizedValueDescription(localizationKey, value);
    }

    private static Optional<Component> getTranslatedEnumValue(String localizationKey, Enum<?> value, String suffix) {
        // For example, localization key "x.mode", constant FAST and suffix ".name" give
        // "x.mode.value.FAST.name".
        String translationKey = localizationKey + ".value." + value.name() + suffix;
        if (Language.getInstance().has(translationKey)) {
            return Optional.of(Component.translatable(translationKey));
        }
        return Optional.empty();
    }

    @Override
    public Optional<IConfigValueIcon> getIcon(T value) {
        if (value instanceof Boolean enabled) {
            var location = enabled ? ENABLED_ICON : DISABLED_ICON;
            // The sprite is stretched to fill the whole given area, using its position and size.
            return Optional.of((guiGraphics, area) -> ConfigRenderUtil.blitSprite(guiGraphics, location, area.getX(), area.getY(), area.getWidth(), area.getHeight()));
        }

        return Optional.empty();
    }
}
