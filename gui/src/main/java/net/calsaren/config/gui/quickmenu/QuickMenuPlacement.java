/*
 * Chooses whether the menu goes above or below an anchor rectangle and how much screen area that
 * side offers, keeping a 2-pixel margin from the screen edges. place then fits a menu of a
 * requested size into that area. It right-aligns the menu to the anchor's right edge where
 * possible and presses it against the anchor's side.
 */
package net.calsaren.config.gui.quickmenu;

import net.calsaren.config.gui.util.ConfigMath;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.renderer.Rect2i;

record QuickMenuPlacement(ImmutableRect2i availableArea, int anchorRight, boolean aboveAnchor) {
	/**
	 * EMPTY has no area, so place returns an empty rect and the layout's update fails its fit
	 * check.
	 */
	static final QuickMenuPlacement EMPTY = new QuickMenuPlacement(ImmutableRect2i.EMPTY, 0, true);

	private static final int MARGIN = 2;

	static QuickMenuPlacement create(final Rect2i anchor, final int screenWidth, final int screenHeight) {
		if (anchor.getWidth() <= 0 || anchor.getHeight() <= 0 || screenWidth <= MARGIN * 2 || screenHeight <= MARGIN * 2) {
			return EMPTY;
		}

		// Use whichever side of the anchor has more free space, preferring above on a tie.
		final int lowestBottom = screenHeight - MARGIN;
		final int aboveBottom = ConfigMath.clamp(
			anchor.getY() - MARGIN,
			MARGIN,
			lowestBottom
		);
		final int belowTop = ConfigMath.clamp(
			anchor.getY() + anchor.getHeight() + MARGIN,
			MARGIN,
			lowestBottom
		);
		// Example: with screen height 240 and an anchor at y 200 that is 20 high, above gives 198
		// - 2 = 196 free and below gives 238 - 222 = 16, so above is chosen.
		final boolean aboveAnchor = aboveBottom - MARGIN >= lowestBottom - belowTop;

		final int availableTop = aboveAnchor ? MARGIN : belowTop;
		final int availableBottom = aboveAnchor ? aboveBottom : lowestBottom;
		final ImmutableRect2i availableArea = new ImmutableRect2i(
			MARGIN,
			availableTop,
			screenWidth - 2 * MARGIN,
			availableBottom - availableTop
		);

		final int anchorRight = ConfigMath.clamp(
			anchor.getX() + anchor.getWidth(),
			MARGIN,
			screenWidth - MARGIN
		);
		return new QuickMenuPlacement(availableArea, anchorRight, aboveAnchor);
	}

	ImmutableRect2i place(final int width, final int height) {
		if (this.availableArea.isEmpty()) {
			return ImmutableRect2i.EMPTY;
		}

		final int finalWidth = ConfigMath.clamp(width, 0, this.availableArea.getWidth());
		final int finalHeight = ConfigMath.clamp(height, 0, this.availableArea.getHeight());
		final int minX = this.availableArea.getX();
		final int maxX = minX + this.availableArea.getWidth() - finalWidth;
		// The menu is right-aligned to the anchor and then shifted to stay inside the area:
		// anchorRight 50 with width 220 gives -170, which is clamped to x = 2.
		final int x = ConfigMath.clamp(this.anchorRight - finalWidth, minX, maxX);
		// Above the anchor the menu hugs the area's bottom edge; below the anchor it hugs the top
		// edge.
		final int y = this.aboveAnchor
			? this.availableArea.getY() + this.availableArea.getHeight() - finalHeight
			: this.availableArea.getY();
		return new ImmutableRect2i(x, y, finalWidth, finalHeight);
	}
}
