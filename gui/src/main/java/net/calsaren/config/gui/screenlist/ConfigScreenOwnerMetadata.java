/*
 * Holds an optional owner icon as a file path, a stream opener, or both. The path constructor
 * derives the opener from the path, while fromStream supplies an opener with no path.
 */
package net.calsaren.config.gui.screenlist;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import org.jspecify.annotations.Nullable;

public record ConfigScreenOwnerMetadata(@Nullable Path iconPath, @Nullable IconSource iconSource) {
	public ConfigScreenOwnerMetadata() {
		this(null);
	}

	public ConfigScreenOwnerMetadata(@Nullable Path iconPath) {
		this(iconPath, createIconSource(iconPath));
	}

	public static ConfigScreenOwnerMetadata fromStream(IconSource iconSource) {
		return new ConfigScreenOwnerMetadata(null, Objects.requireNonNull(iconSource));
	}

	private static @Nullable IconSource createIconSource(@Nullable Path iconPath) {
		if (iconPath == null) {
			return null;
		}

		// The file is opened only when open is called, so a missing file shows up as an
		// IOException there, not at construction.
		return () -> Files.newInputStream(iconPath);
	}

	@FunctionalInterface
	public interface IconSource {
		InputStream open() throws IOException;
	}
}
