/*
 * Reads and writes ints within an inclusive min..max. deserialize trims the text, parses it in
 * base ten and rejects out-of-bound values. getRange exposes the same bounds, so ConfigValue
 * enforces them on setPendingValue too.
 */
package net.calsaren.config.api.value.serializer;

import java.util.Optional;

public final class IntegerSerializer implements IConfigValueSerializer<Integer> {
    private final int min;
    private final int max;

    public IntegerSerializer(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String serialize(Integer value) {
        return value.toString();
    }

    @Override
    public Integer deserialize(String text) {
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Gives a message naming the original, untrimmed text; a number past int range such as
            // "3000000000" also lands here.
            throw new IllegalArgumentException("Not an integer: '" + text + "'");
        }
        if (value < this.min || value > this.max) {
            throw new IllegalArgumentException("'" + text + "' is outside " + this.min + ".." + this.max);
        }
        return value;
    }

    @Override
    public Optional<ConfigValueRange<Integer>> getRange() {
        return Optional.of(new ConfigValueRange<>(this.min, this.max));
    }
}
