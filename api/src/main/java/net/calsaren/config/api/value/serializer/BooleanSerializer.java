/*
 * Stateless singleton that writes Boolean.toString and reads only "true" or "false", ignoring case
 * and surrounding whitespace, so " TRUE " gives true while "yes" or "1" throws instead of quietly
 * becoming false as Boolean.parseBoolean alone would make them.
 */
package net.calsaren.config.api.value.serializer;

public final class BooleanSerializer implements IConfigValueSerializer<Boolean> {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    private BooleanSerializer() {
    }

    @Override
    public String serialize(Boolean value) {
        return value.toString();
    }

    @Override
    public Boolean deserialize(String text) {
        String trimmed = text.trim();
        if (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(trimmed);
        }
        throw new IllegalArgumentException("Not a boolean: '" + text + "'");
    }
}
