/*
 * Marker for serializers whose values are lists of T; it adds no methods.
 */
package net.calsaren.config.api.value.serializer;

import java.util.List;

public interface IConfigListValueSerializer<T> extends IConfigValueSerializer<List<T>> {
}
