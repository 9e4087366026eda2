/*
 * Tracks the vertical scroll offset of content taller than its viewport, keeping a target offset
 * moved by wheel input and a displayed offset that step eases toward it. updateBounds must run
 * whenever the layout changes, because the maximum offset, the scrollbar area and the marker size
 * are all derived from the viewport, content height and scrollbar rectangle it stores. Dragging
 * the scrollbar marker sets the displayed and target offsets together, and autoScrollForDrag moves
 * both when a pointer nears the viewport's top or bottom edge.
 */
package net.calsaren.config.gui;

import net.calsaren.config.gui.config.ConfigGuiOptions;
import net.calsaren.config.gui.util.ConfigMath;
import net.calsaren.config.gui.util.ImmutableRect2i;

public final class ConfigScrollState {
	private static final int DRAG_SCROLL_EDGE_SIZE = 20;
	/**
	 * Fraction of the remaining distance covered per step; from 0 toward 100 the offset goes 35,
	 * then 57.25, and so on.
	 */
	private static final double SCROLL_LERP = 0.35;
	private final int minimumMarkerHeight;
	private final int markerInset;
	private ImmutableRect2i viewport = ImmutableRect2i.EMPTY;
	private ImmutableRect2i scrollbar = ImmutableRect2i.EMPTY;
	private int contentHeight;
	private double current;
	private double target;
	private boolean dragging;
	private double dragOffset;

	public ConfigScrollState(int minimumMarkerHeight, int markerInset) {
		this.minimumMarkerHeight = minimumMarkerHeight;
		this.markerInset = markerInset;
	}

	/**
	 * Returns true when clamping to the new maximum moved either offset, for example after the
	 * content shrank below the old position.
	 */
	public boolean updateBounds(ImmutableRect2i viewport, int contentHeight, ImmutableRect2i scrollbar) {
		this.viewport = viewport;
		this.contentHeight = contentHeight;
		this.scrollbar = scrollbar;
		double oldCurrent = current;
		double oldTarget = target;
		current = ConfigMath.clamp(current, 0, maximum());
		target = ConfigMath.clamp(target, 0, maximum());
		return oldCurrent != current || oldTarget != target;
	}

	public double getPosition() {
		return current;
	}

	public void reset() {
		current = 0;
		target = 0;
		dragging = false;
	}

	public void scroll(double amount) {
		target = ConfigMath.clamp(target - amount * ConfigGuiOptions.getScrollSpeed(), 0, maximum());
	}

	public boolean step() {
		double previous = current;
		current = stepScroll(current, target);
		return previous != current;
	}

	private static double stepScroll(double current, double target) {
		// Easing stops once the gap is 0.5 or less and snaps to the target, so repeated steps
		// always end exactly on it.
		if (ConfigGuiOptions.smoothScrolling() && Math.abs(target - current) > 0.5) {
			return current + ((target - current) * SCROLL_LERP);
		}
		return target;
	}

	public ImmutableRect2i getScrollbarArea() {
		// Content that fits in the viewport gets no scrollbar, so the marker and drag methods also
		// see an empty area.
		if (maximum() <= 0) {
			return ImmutableRect2i.EMPTY;
		}
		return scrollbar;
	}

	public ImmutableRect2i getMarkerArea() {
		ImmutableRect2i track = getScrollbarArea().insetBy(markerInset);
		if (track.isEmpty()) {
			return ImmutableRect2i.EMPTY;
		}
		// The marker is scaled by the visible share of the content, floored at minimumMarkerHeight
		// and capped at the track height; a 100 px track, 200 px viewport and 800 px content give
		// 25 px.
		int height = Math.min(track.getHeight(), Math.max(minimumMarkerHeight, track.getHeight()
			* viewport.getHeight() / contentHeight));
		// Maps current over maximum onto the free track space; with a 100 px track, a 25 px marker
		// and offset 300 of 600, the marker sits 37 px below the track top.
		int y = track.getY() + (int) ((track.getHeight() - height) * current / maximum());
		return new ImmutableRect2i(track.getX(), y, track.getWidth(), height);
	}

	public boolean startDrag(double x, double y) {
		ImmutableRect2i marker = getMarkerArea();
		if (marker.isEmpty() || !getScrollbarArea().contains(x, y)) {
			return false;
		}
		dragging = true;
		// Grabbing the marker keeps the pointer's offset within it so it does not jump; clicking
		// elsewhere on the track centres the marker under the pointer and scrolls there at once.
		if (marker.contains(x, y)) {
			dragOffset = y - marker.getY();
		} else {
			dragOffset = marker.getHeight() / 2D;
			drag(y);
		}
		return true;
	}

	public boolean drag(double y) {
		if (!dragging) {
			return false;
		}
		ImmutableRect2i track = getScrollbarArea().insetBy(markerInset);
		int space = track.getHeight() - getMarkerArea().getHeight();
		// When the marker fills the whole track there is no room to move, so the offset stays at
		// 0.
		current = 0;
		if (space > 0) {
			// Inverse of the mapping in getMarkerArea, turning the marker's top position back into
			// an offset.
			current = ConfigMath.clamp((y - dragOffset - track.getY()) * maximum() / space, 0, maximum());
		}
		// Matching the target keeps step from easing away from the dragged position.
		target = current;
		return true;
	}

	public boolean stopDrag() {
		boolean wasDragging = dragging;
		dragging = false;
		return wasDragging;
	}

	/**
	 * Applies the amount directly to both offsets, bypassing the easing in step.
	 */
	public boolean autoScrollForDrag(double y) {
		double amount = dragScrollAmount(viewport, y);
		if (amount == 0) {
			return false;
		}
		double previous = current;
		target = ConfigMath.clamp(target + amount, 0, maximum());
		current = target;
		return previous != current;
	}

	private int maximum() {
		return Math.max(0, contentHeight - viewport.getHeight());
	}

	private static double dragScrollAmount(ImmutableRect2i viewport, double y) {
		if (viewport.isEmpty()) {
			return 0;
		}
		// The top and bottom DRAG_SCROLL_EDGE_SIZE pixels of the viewport are trigger zones; these
		// distances are negative or positive only inside or beyond them.
		double topDistance = y - viewport.getY() - DRAG_SCROLL_EDGE_SIZE;
		double bottomDistance = y - viewport.getY() - viewport.getHeight() + DRAG_SCROLL_EDGE_SIZE;
		if (topDistance < 0) {
			// Speed grows with depth into the zone: a pointer 10 px below the viewport top gives
			// -0.5 times the speed, and any point above the top clamps to the full speed.
			return ConfigMath.clamp(topDistance / DRAG_SCROLL_EDGE_SIZE, -1, 0) * ConfigGuiOptions
				.getDragAutoScrollSpeed();
		}
		if (bottomDistance > 0) {
			return ConfigMath.clamp(bottomDistance / DRAG_SCROLL_EDGE_SIZE, 0, 1) * ConfigGuiOptions
				.getDragAutoScrollSpeed();
		}
		return 0;
	}
}
