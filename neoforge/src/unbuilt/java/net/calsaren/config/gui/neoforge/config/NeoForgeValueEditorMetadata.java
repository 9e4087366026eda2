/*
 * Builds GUI editor metadata for NeoForge config values. List serializers get list metadata whose
 * element metadata comes back through the same factory, so nested lists recurse. Other values get
 * an instance that borrows its editor type from the shared default factory. Enum names and
 * descriptions come from translation keys built from the value's constant name, and booleans get a
 * beacon confirm or cancel sprite as their icon.
 */
package net.calsaren.config.gui.neoforge.config;

import java.util.List;
import java.util.Optional;

import net.calsaren.config.api.value.serializer.IConfigListValueSerializer;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.gui.ConfigRenderUtil;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.api.IConfigValueIcon;
import net.calsaren.config.gui.api.IConfigValueIconProvider;
import net.calsaren.config.gui.internal.ConfigValueEditorMetadata;
import net.calsaren.config.gui.internal.ConfigValueEditorMetadataFactory;
import net.calsaren.config.gui.internal.ListValueEditorMetadata;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.TranslatableEnum;

final class NeoForgeValueEditorMetadata<T> extends ConfigValueEditorMetadata<T> implements IConfigValueIconProvider<T> {

    private static final Identifier ENABLED_ICON = Identifier.withDefaultNamespace("container/beacon/confirm");
    private static final Identifier DISABLED_ICON = Identifier.withDefaultNamespace("container/beacon/cancel");

    @SuppressWarnings("unchecked")
    static <T> IConfigValueEditorMetadata<T> create(
            IConfigValueSerializer<T> serializer,
            T value
    ) {
        if (serializer instanceof IConfigListValueSerializer<?> listSerializer) {
            // a list serializer always describes a List value, so T is a List here
            return (IConfigValueEditorMetadata<T>) createList(listSerializer);
        }

        return new NeoForgeValueEditorMetadata<>(serializer, value);
    }

    private static <T> IConfigValueEditorMetadata<List<T>> createList(
            IConfigListValueSerializer<T> serializer
    ) {
        return new ListValueEditorMetadata<>(serializer, true) {
            @Override
            public IConfigValueEditorMetadata<T> getElementMetadata(T value) {
                // Element metadata is created per element value, so a list of lists reaches
                // createList again through create.
                return NeoForgeValueEditorMetadata.create(serializer.getElementSerializer(), value);
            }
        };
    }

    private NeoForgeValueEditorMetadata(
            IConfigValueSerializer<T> serializer,
            T value
    ) {
        // Builds a default metadata only to read its editor type; the value matters just for
        // choosing that type.
        super(
                serializer,
                ConfigValueEditorMetadataFactory.INSTANCE.create(serializer, value).getEditorType()
        );
    }

    @Override
    public Component getLocalizedValueName(String localizationKey, T value) {
        // For key "opt.mode" and constant FAST, the name key is "opt.mode.value.FAST.name". If
        // that key is absent, a TranslatableEnum supplies its own name; otherwise the constant
        // name goes through the display-name fallback.
        if (value instanceof Enum<?> enumValue) {
            return getTranslatedEnumValue(localizationKey, enumValue, ".name")
                    .orElseGet(() -> value instanceof TranslatableEnum translatableEnum
                            ? translatableEnum.getTranslatedName()
                            : Component.literal(NeoForgeConfigLocalization.getDisplayNameFallback(enumValue.name())));
        }

        return super.getLocalizedValueName(localizationKey, value);
    }

    @Override
    public Optional<Component> getLocalizedValueDescription(String localizationKey, T value) {
        // Unlike the name, there is no fallback here: an enum without a ".description" translation
        // gets no description.
        if (value instanceof Enum<?> enumValue) {
            return getTranslatedEnumValue(localizationKey, enumValue, ".description");
        }

        return super.getLocalizedValueDescription(localizationKey, value);
    }

    private static Optional<Component> getTranslatedEnumValue(String localizationKey, Enum<?> value, String suffix) {
        String translationKey = localizationKey + ".value." + value.name() + suffix;
        // Checking the language first means a missing key yields empty and triggers the caller's
        // fallback instead of showing the raw key.
        return Language.getInstance().has(translationKey)
                ? Optional.of(Component.translatable(translationKey))
                : Optional.empty();
    }

    @Override
    public Optional<IConfigValueIcon> getIcon(T value) {
        // Only Boolean values get an icon; any other type returns empty.
        if (value instanceof Boolean enabled) {
            Identifier sprite = enabled ? ENABLED_ICON : DISABLED_ICON;
            // The sprite is stretched to the full bounds of the area it is given.
            return Optional.of((guiGraphics, area) -> ConfigRenderUtil.blitSprite(
                    guiGraphics,
                    sprite,
                    area.getX(),
                    area.getY(),
                    area.getWidth(),
                    area.getHeight()
            ));
        }
        return Optional.empty();
    }
}
