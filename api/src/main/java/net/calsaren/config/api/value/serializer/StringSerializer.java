/*
 * Identity serializer: text is stored and read back unchanged and, unlike the other serializers
 * here, is not trimmed.
 */
package net.calsaren.config.api.value.serializer;

public final class StringSerializer implements IConfigValueSerializer<String> {
    public static final StringSerializer INSTANCE = new StringSerializer();

    private StringSerializer() {
    }

    @Override
    public String serialize(String value) {
        return value;
    }

    @Override
    public String deserialize(String text) {
        return text;
    }
}
