/*
 * Holds the fixed set of options keyed by id, in their given order, together with the selection of
 * which ids are shown. refreshRows rebuilds the visible rows from the selected ids, or from the
 * editor order while editing, and returns their values for the page. Selection changes go to the
 * save consumer given at construction.
 */
package net.calsaren.config.gui.quickmenu;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.calsaren.config.gui.api.IConfigScreenValue;

final class QuickMenuModel<T> {
	private final Map<T, Row<T>> availableRows;
	private final QuickMenuSelection<T> selection;
	private List<Row<T>> rows = List.of();
	private boolean editing;

	QuickMenuModel(final List<Row<T>> options, final IConfigScreenValue<List<T>> selection, final Consumer<List<T>> saveSelection) {
		final Map<T, Row<T>> available = new LinkedHashMap<>();
		for (final Row<T> row : options) {
			// Duplicate ids are rejected, so each id maps to exactly one row.
			if (available.putIfAbsent(row.id(), row) != null) {
				throw new IllegalArgumentException("Duplicate quick menu option id: " + row.id());
			}
		}
		this.availableRows = Collections.unmodifiableMap(available);
		// The selection receives every option id, in option order.
		this.selection = new QuickMenuSelection<>(List.copyOf(available.keySet()), selection, saveSelection);
	}

	QuickMenuSelection<T> selection() {
		return this.selection;
	}

	List<Row<T>> rows() {
		return this.rows;
	}

	boolean isEditing() {
		return this.editing;
	}

	int rowIndex(final T id) {
		// Returns -1 when the id is not among the current rows, such as a hidden option while not
		// editing.
		for (int row = 0; row < this.rows.size(); row++) {
			if (this.rows.get(row).id().equals(id)) {
				return row;
			}
		}
		return -1;
	}

	List<IConfigScreenValue<?>> refreshRows() {
		List<T> order = this.selection.selected();
		if (this.editing) {
			order = this.selection.editorOrder();
		}
		// Ids without a matching option are skipped.
		this.rows = order.stream()
			.flatMap(id -> Optional.ofNullable(this.availableRows.get(id)).stream())
			.toList();
		return this.rows.stream().map(Row::value).toList();
	}

	void toggleEditing() {
		this.editing = !this.editing;
	}

	void close() {
		// Closing always leaves editing mode, so the next open starts with the selected rows only.
		this.editing = false;
	}

	record Row<T>(T id, IConfigScreenValue<?> value) {
	}
}
