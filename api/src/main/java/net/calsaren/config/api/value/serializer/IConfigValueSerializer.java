package net.calsaren.config.api.value.serializer;

import java.util.List;
import java.util.Optional;

/**
 * Turns values into text and back.
 */
public interface IConfigValueSerializer<T> {
    String serialize(T value);

    /**
     * @throws IllegalArgumentException when the text holds no valid value; the message names the text.
     */
    T deserialize(String text);

    default Optional<ConfigValueRange<T>> getRange() {
        return Optional.empty();
    }

    default Optional<List<T>> getAllValidValues() {
        return Optional.empty();
    }
}
