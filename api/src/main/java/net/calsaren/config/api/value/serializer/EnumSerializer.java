/*
 * Snapshots the enum's constants once at construction. deserialize trims the text and scans for an
 * exact constant name. The same list backs getAllValidValues, so ConfigValue refuses any value
 * outside it.
 */
package net.calsaren.config.api.value.serializer;

import java.util.List;
import java.util.Optional;

/**
 * Writes an enum constant by its name; its valid values are all the constants.
 */
public final class EnumSerializer<E extends Enum<E>> implements IConfigValueSerializer<E> {
    private final List<E> values;

    public EnumSerializer(Class<E> type) {
        this.values = List.of(type.getEnumConstants());
    }

    @Override
    public String serialize(E value) {
        return value.name();
    }

    @Override
    public E deserialize(String text) {
        String name = text.trim();
        for (E value : this.values) {
            // Case matters: with a constant RED, "red" throws while " RED " matches after
            // trimming.
            if (value.name().equals(name)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown value '" + text + "', expected one of " + this.values);
    }

    @Override
    public Optional<List<E>> getAllValidValues() {
        return Optional.of(this.values);
    }
}
