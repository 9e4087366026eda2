/*
 * Stores a quick menu's chosen setting paths as a screen value. The constructor loads the file and
 * filters it against the paths the menu knows. setValue writes the file first, then updates the
 * in-memory value and notifies listeners. The value applies immediately, needs no restart and has
 * no categories.
 */
package net.calsaren.config.gui.quickmenu;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;
import net.calsaren.config.api.value.serializer.ListSerializer;
import net.calsaren.config.api.value.serializer.StringSerializer;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.internal.ConfigValueEditorMetadataFactory;

/**
 * A mod's quick menu selection, kept in one file per mod with one setting path a line. Without a
 * file the defaults are selected.
 */
final class QuickMenuPreferences implements IConfigScreenValue<List<String>> {
	private final Path file;
	private final List<String> defaults;
	private final List<Consumer<List<String>>> listeners = new ArrayList<>();
	private List<String> value;

	QuickMenuPreferences(final Path dir, final String modId, final List<String> defaults, final List<String> additional) {
		// One file per mod, named after the mod id with a ".txt" suffix.
		this.file = dir.resolve(modId + ".txt");
		this.defaults = List.copyOf(defaults);
		// The defaults stay selected when no regular file exists.
		this.value = this.defaults;
		if (Files.isRegularFile(this.file)) {
			// Paths the menu no longer offers are dropped, and each path is kept once.
			final Set<String> known = new LinkedHashSet<>(defaults);
			known.addAll(additional);
			try {
				// Lines are stripped, unknown paths dropped and duplicates removed, keeping the
				// first occurrence. With known paths {a, b}, the lines " a ", "x", "a" give [a].
				this.value = Files.readAllLines(this.file).stream().map(String::strip).filter(known::contains).distinct().toList();
			} catch (final IOException e) {
				// A read failure is thrown out of the constructor.
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public Object getIdentityKey() {
		// Identity is this object itself, so two preference objects for the same file are
		// different values.
		return this;
	}

	@Override
	public String getName() {
		return this.file.getFileName().toString();
	}

	@Override
	public String getLocalizationKey() {
		return "mezz_config_gui.quickMenu.selection";
	}

	@Override
	public List<String> getValue() {
		return this.value;
	}

	@Override
	public List<String> getDefaultValue() {
		return this.defaults;
	}

	/**
	 * A write failure is thrown, so the page reports it and keeps the change pending.
	 */
	@Override
	public void setValue(final List<String> newValue) {
		try {
			// The directory is created before writing, so the first save works on a fresh install.
			Files.createDirectories(this.file.getParent());
			// Creates or truncates the file and writes each path on its own line, in UTF-8.
			Files.write(this.file, newValue);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		// The in-memory value changes only after the write succeeds, so a failed save leaves
		// getValue as it was.
		this.value = List.copyOf(newValue);
		// Notifies over a copy, so a listener may remove itself through its returned Runnable
		// without breaking the iteration.
		List.copyOf(this.listeners).forEach(listener -> listener.accept(this.value));
	}

	@Override
	public IConfigValueEditorMetadata<List<String>> getEditorMetadata() {
		// Built fresh on each call from the current value.
		return ConfigValueEditorMetadataFactory.INSTANCE.create(new ListSerializer<>(StringSerializer.INSTANCE), this.value);
	}

	@Override
	public ConfigValueApplyMode getApplyMode() {
		return ConfigValueApplyMode.IMMEDIATE;
	}

	@Override
	public ConfigValueRestartRequirement getRestartRequirement() {
		return ConfigValueRestartRequirement.NONE;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public List<? extends IConfigEditorCategory> getCategories() {
		return List.of();
	}

	@Override
	public Runnable addListener(final Consumer<List<String>> listener) {
		this.listeners.add(listener);
		// The remover drops one occurrence of the listener, so a listener added twice needs both
		// removers run.
		return () -> this.listeners.remove(listener);
	}
}
