package net.calsaren.config.gui.quickmenu;

import java.util.List;

import net.calsaren.config.gui.util.ImmutableRect2i;

/**
 * A press on a selected row in edit mode. It becomes a drag only once the pointer has moved past
 * a small threshold, so a plain click on a row never reorders it.
 */
final class QuickMenuReorderDrag<T> {
	private static final double THRESHOLD = 3.0;

	private final T id;
	private final List<T> selection;
	private final double startX;
	private final double startY;
	private final double grabOffsetY;
	private double mouseX;
	private double mouseY;
	private boolean active;

	QuickMenuReorderDrag(final T id, final List<T> selection, final ImmutableRect2i rowArea, final double mouseX, final double mouseY) {
		this.id = id;
		this.selection = selection;
		this.startX = mouseX;
		this.startY = mouseY;
		this.grabOffsetY = mouseY - rowArea.getY();
		this.mouseX = mouseX;
		this.mouseY = mouseY;
	}

	T id() {
		return this.id;
	}

	List<T> selection() {
		return this.selection;
	}

	boolean isActive() {
		return this.active;
	}

	double mouseY() {
		return this.mouseY;
	}

	void moveTo(final double x, final double y) {
		this.mouseX = x;
		this.mouseY = y;
		// Once started, the drag stays active even if the pointer returns to where it began.
		this.active |= Math.abs(x - this.startX) > THRESHOLD || Math.abs(y - this.startY) > THRESHOLD;
	}

	/**
	 * Selected rows come first in edit mode, so row index and selection index agree. The pointer
	 * above a row's bottom edge targets that row; below every selected row it targets the last.
	 */
	int targetIndex(final QuickMenuLayout layout) {
		final int last = this.selection.size() - 1;
		for (int row = 0; row < last; row++) {
			final ImmutableRect2i area = layout.getRowArea(row);
			if (this.mouseY < area.getY() + area.getHeight()) {
				return row;
			}
		}
		return last;
	}

	Preview<T> preview(final QuickMenuLayout layout) {
		return new Preview<>(this.active, this.id, targetIndex(layout), (int) this.mouseX, (int) this.mouseY, this.grabOffsetY, this.selection.size());
	}

	record Preview<T>(boolean active, T id, int targetIndex, int mouseX, int mouseY, double grabOffsetY, int selectionSize) {
	}
}
