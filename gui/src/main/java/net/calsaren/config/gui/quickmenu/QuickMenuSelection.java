package net.calsaren.config.gui.quickmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.model.ConfigValueChange;

/**
 * The selected option ids in menu order. Every edit is handed to the save callback at once; the
 * change against the last saved selection stays pending until saved() confirms it.
 */
final class QuickMenuSelection<T> {
	private final List<T> ids;
	private final IConfigScreenValue<List<T>> value;
	private final Consumer<List<T>> save;
	private List<T> selected;
	private List<T> saved;

	QuickMenuSelection(final List<T> ids, final IConfigScreenValue<List<T>> value, final Consumer<List<T>> save) {
		this.ids = ids;
		this.value = value;
		this.save = save;
		this.selected = List.copyOf(value.getValue());
		this.saved = this.selected;
	}

	List<T> selected() {
		return this.selected;
	}

	/**
	 * Selected ids first, then the remaining options in option order.
	 */
	List<T> editorOrder() {
		final List<T> order = new ArrayList<>(this.selected);
		this.ids.stream().filter(id -> !this.selected.contains(id)).forEach(order::add);
		return order;
	}

	void toggleMembership(final T id) {
		final List<T> next = new ArrayList<>(this.selected);
		if (!next.remove(id)) {
			next.add(id);
		}
		update(next);
	}

	/**
	 * The target index is clamped to the selection, so a move past either end stops there.
	 */
	void move(final T id, final int offset) {
		final int index = this.selected.indexOf(id);
		if (index < 0) {
			return;
		}
		final List<T> next = new ArrayList<>(this.selected);
		final T moved = next.remove(index);
		next.add(Math.clamp((long) index + offset, 0, next.size()), moved);
		update(next);
	}

	Optional<ConfigValueChange<?>> getPendingChange() {
		if (this.selected.equals(this.saved)) {
			return Optional.empty();
		}
		return Optional.of(new ConfigValueChange<>(this.value, this.selected));
	}

	void saved() {
		this.saved = this.selected;
	}

	private void update(final List<T> next) {
		if (next.equals(this.selected)) {
			return;
		}
		this.selected = List.copyOf(next);
		this.save.accept(this.selected);
	}
}
