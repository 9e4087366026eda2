/*
 * Builds editor metadata for config values by choosing an editor kind from the serializer or,
 * failing that, from the initial value. The two-argument create checks the serializer's kind in a
 * fixed order (range-editor, editor-typed, list) before falling back to inference from the value.
 * The create taking an editor type builds plain metadata, sends the list type to list metadata,
 * and rejects the range type. Range metadata must instead come from createRange with explicit
 * bounds, or from a range-editor serializer that supplies its own. One shared instance is exposed
 * through INSTANCE.
 */
package net.calsaren.config.gui.internal;

import net.calsaren.config.api.value.IConfigValue;
import net.calsaren.config.api.value.color.PackedColor;
import net.calsaren.config.api.value.editor.IConfigValueEditorInfo;
import net.calsaren.config.api.value.serializer.ConfigValueRange;
import net.calsaren.config.api.value.serializer.IConfigListValueSerializer;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.ConfigValueEditorTypes;
import net.calsaren.config.gui.api.IConfigListValueEditorOptions;
import net.calsaren.config.gui.api.IConfigRangeValueEditorMetadata;
import net.calsaren.config.gui.api.IConfigRangeValueEditorSerializer;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.api.IConfigValueEditorMetadataFactory;
import net.calsaren.config.gui.api.IConfigValueEditorSerializer;
import net.minecraft.network.chat.Component;

public final class ConfigValueEditorMetadataFactory implements IConfigValueEditorMetadataFactory {
    public static final ConfigValueEditorMetadataFactory INSTANCE = new ConfigValueEditorMetadataFactory();

    private ConfigValueEditorMetadataFactory() {
    }

    public <T> IConfigValueEditorMetadata<T> create(IConfigValue<T> configValue) {
        // The pending value is what inference in the next create inspects, so a PackedColor
        // pending value yields the color editor.
        IConfigValueEditorInfo<T> editorInfo = configValue.getEditorInfo();

        return this.create(
            editorInfo.getSerializer(),
            editorInfo.getPendingValue()
        );
    }

    @Override
    public <T> IConfigValueEditorMetadata<T> create(IConfigValueSerializer<T> serializer, T initialValue) {
        // Checked first, so a serializer that also matches the later checks still gets bounds from
        // its getBounds and its own value naming.
        if (serializer instanceof IConfigRangeValueEditorSerializer<?> rangeEditorSerializer) {
            return matched(createLegacyRange(rangeEditorSerializer));
        }

        // A serializer naming its own editor type skips inference, but that type still passes the
        // list and range checks in the other create.
        if (serializer instanceof IConfigValueEditorSerializer<T> editorSerializer) {
            return this.create(serializer, editorSerializer.getEditorType());
        }

        if (serializer instanceof IConfigListValueSerializer<?> listSerializer) {
            return matched(createList(listSerializer));
        }

        // Only reached by serializers of none of the three kinds above, so the type comes from the
        // serializer's range, valid values and the initial value's class.
        final ConfigValueEditorType<T> editorType = matched(getEditorType(serializer, initialValue));
        return this.create(serializer, editorType);
    }

    @Override
    public <T> IConfigValueEditorMetadata<T> create(
        IConfigValueSerializer<T> serializer,
        ConfigValueEditorType<T> editorType
    ) {
        // Editor types are compared by identity with the shared list and range instances.
        if (editorType == ConfigValueEditorTypes.getList()) {
            if (serializer instanceof IConfigListValueSerializer<?> listSerializer) {
                return matched(createList(listSerializer));
            }

            throw new IllegalArgumentException("List metadata requires an IConfigListValueSerializer.");
        }

        if (editorType == ConfigValueEditorTypes.getRange()) {
            throw new IllegalArgumentException("Range metadata requires bounds; use createRange.");
        }

        return new ConfigValueEditorMetadata<>(serializer, editorType);
    }

    @Override
    public <T> IConfigRangeValueEditorMetadata<T> createRange(
        IConfigValueSerializer<ConfigValueRange<T>> serializer,
        ConfigValueRange<T> bounds
    ) {
        return new RangeMetadata<>(serializer, bounds);
    }

    private static <T> ListValueEditorMetadata<T> createList(IConfigListValueSerializer<T> serializer) {
        // Removal is allowed unless the serializer also implements the list editor options and
        // returns false, so a plain list serializer yields true.
        boolean allowsRemovingValues = !(serializer instanceof IConfigListValueEditorOptions listEditorOptions) ||
            listEditorOptions.allowsRemovingValues();

        return new ListValueEditorMetadata<>(serializer, allowsRemovingValues);
    }

    private static <T> IConfigRangeValueEditorMetadata<T> createLegacyRange(
        IConfigRangeValueEditorSerializer<T> serializer
    ) {
        // Uses the serializer's own value naming in place of the default min–max text of
        // RangeMetadata.
        return new RangeMetadata<T>(serializer, serializer.getBounds()) {
            @Override
            public Component getLocalizedValueName(String simpleTypeTranslationKey, ConfigValueRange<T> value) {
                return serializer.getLocalizedValueName(simpleTypeTranslationKey, value);
            }
        };
    }

    private static class RangeMetadata<T> extends ConfigValueEditorMetadata<ConfigValueRange<T>>
        implements IConfigRangeValueEditorMetadata<T> {
        private final ConfigValueRange<T> bounds;

        private RangeMetadata(IConfigValueSerializer<ConfigValueRange<T>> serializer, ConfigValueRange<T> bounds) {
            super(serializer, ConfigValueEditorTypes.getRange());
            this.bounds = bounds;
        }

        @Override
        public ConfigValueRange<T> getBounds() {
            return this.bounds;
        }

        @Override
        public Component getLocalizedValueName(String simpleTypeTranslationKey, ConfigValueRange<T> value) {
            // The fallback pattern puts min and max around a dash, so a range from 1 to 5 reads "1
            // – 5".
            return LegacyTranslations.translatableWithFallback(
                "mezz_config_gui.config.screen.range.value",
                "%s – %s",
                value.min(),
                value.max()
            );
        }
    }

    /**
     * The serializer's kind was matched at run time, so what was built for it has the value type
     * T of that serializer, which the compiler cannot see.
     */
    @SuppressWarnings("unchecked")
    private static <R> R matched(Object built) {
        return (R) built;
    }

    private static ConfigValueEditorType<?> getEditorType(
        IConfigValueSerializer<?> serializer,
        Object initialValue
    ) {
        // Order decides ties: an Integer gets the integer editor only when the serializer reports
        // a range. With no range but a list of valid values it gets a selection, and with neither
        // it falls to text. Booleans stay boolean editors even when valid values are present.
        if (initialValue instanceof PackedColor) {
            return ConfigValueEditorTypes.COLOR;
        }

        if (initialValue instanceof Integer && serializer.getRange().isPresent()) {
            return ConfigValueEditorTypes.INTEGER;
        }

        if (initialValue instanceof Boolean) {
            return ConfigValueEditorTypes.BOOLEAN;
        }

        if (serializer.getAllValidValues().isPresent()) {
            return ConfigValueEditorTypes.getSelection();
        }

        return ConfigValueEditorTypes.getText();
    }
}
