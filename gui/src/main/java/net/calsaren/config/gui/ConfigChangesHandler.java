/*
 * Applies a batch of edited values by calling setValue on each change's screen value, grouped by
 * the schema the resolver reports. It returns an already completed future. The future holds either
 * no failure or the first change whose write threw a RuntimeException, together with that
 * exception.
 */
package net.calsaren.config.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.calsaren.config.api.schema.IConfigSchema;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.model.ConfigValueChange;

final class ConfigChangesHandler {
    private ConfigChangesHandler() {
    }

    /**
     * Changes are applied schema by schema, in the order each schema first appears; values with no
     * schema form one group of their own. The first refused change stops the rest.
     */
    static CompletableFuture<ConfigChangesResult> applyBySchema(
            List<ConfigValueChange<?>> changes,
            Function<IConfigScreenValue<?>, Optional<IConfigSchema>> schemaResolver) {
        // LinkedHashMap keeps first-appearance order, and Optional.empty is one shared key for
        // every schemaless value. For example, changes A(s1), B(none), C(s1) apply as A, C, B.
        final Map<Optional<IConfigSchema>, List<ConfigValueChange<?>>> groups = new LinkedHashMap<>();
        for (final ConfigValueChange<?> change : changes) {
            groups.computeIfAbsent(schemaResolver.apply(change.value()), schema -> new ArrayList<>()).add(change);
        }
        for (final List<ConfigValueChange<?>> group : groups.values()) {
            for (final ConfigValueChange<?> change : group) {
                try {
                    apply(change);
                } catch (RuntimeException e) {
                    // Changes applied before the failing one stay applied; those after it are
                    // never tried.
                    return CompletableFuture.completedFuture(new ConfigChangesResult(new ConfigChangesResult.Failure(change, e)));
                }
            }
        }
        return CompletableFuture.completedFuture(new ConfigChangesResult(null));
    }

    /**
     * The generic helper captures the wildcard, so newValue has the same type the value expects.
     */
    private static <T> void apply(ConfigValueChange<T> change) {
        change.value().setValue(change.newValue());
    }
}
