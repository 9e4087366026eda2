package net.calsaren.config.api.value.serializer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Writes a list as its elements' text separated by commas; an empty or blank text is an empty list.
 */
public final class ListSerializer<T> implements IConfigListValueSerializer<T> {
    private final IConfigValueSerializer<T> element;

    public ListSerializer(IConfigValueSerializer<T> element) {
        this.element = element;
    }

    @Override
    public String serialize(List<T> value) {
        return value.stream().map(this.element::serialize).collect(Collectors.joining(", "));
    }

    @Override
    public List<T> deserialize(String text) {
        if (text.isBlank()) {
            return List.of();
        }
        return Arrays.stream(text.split(",")).map(part -> this.element.deserialize(part.trim())).toList();
    }
}
