/*
 * Computes and stores the popup's rectangle and its sub-areas: header buttons, the scrolled list,
 * the info box and per-row controls. On each refresh, update places the menu with
 * QuickMenuPlacement and clamps a preferred width and body height, which resize changes while a
 * handle is dragged. The frame is fixed height: title, info box, padding, plus an error strip when
 * the page reports a failure. Only the body between them follows the content. The row queries read
 * entry areas from the page, so they match what update last passed to page.updateBounds.
 */
package net.calsaren.config.gui.quickmenu;

import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenLayout;
import net.calsaren.config.gui.ConfigScreenResizer;
import net.calsaren.config.gui.util.ConfigMath;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;

final class QuickMenuLayout {
	/**
	 * All sizes are GUI-scaled pixels; the frame height is 22 + 57 + 12 + 2 = 93, or 117 with the
	 * error strip.
	 */
	static final int DEFAULT_WIDTH = 220;
	static final int MIN_WIDTH = 180;
	static final int PADDING = 6;
	static final int TITLE_HEIGHT = 22;
	static final int INFO_HEIGHT = 57;
	static final int ERROR_HEIGHT = 24;
	static final int ROW_HEIGHT = 22;
	static final int CONTROL_SIZE = 18;
	static final int SCROLLBAR_WIDTH = 6;

	private final ConfigContentPage page;
	private ImmutableRect2i area = ImmutableRect2i.EMPTY;
	private QuickMenuPlacement placement = QuickMenuPlacement.EMPTY;
	private int viewportWidth;
	private int viewportHeight;
	/**
	 * This value only grows: requestInfoHeight keeps the largest request, and getInfoHeight caps
	 * how much of it is used.
	 */
	private int requestedInfoHeight = INFO_HEIGHT;
	private int preferredWidth = DEFAULT_WIDTH;
	/**
	 * Zero or less means no preference, and the body then takes its natural height.
	 */
	private int preferredBodyHeight;

	QuickMenuLayout(final ConfigContentPage page) {
		this.page = page;
	}

	ImmutableRect2i area() {
		return this.area;
	}

	void requestInfoHeight(final int height) {
		this.requestedInfoHeight = Math.max(this.requestedInfoHeight, height);
	}

	void close() {
		this.area = ImmutableRect2i.EMPTY;
		this.placement = QuickMenuPlacement.EMPTY;
	}

	boolean update(
		final Rect2i button,
		final int screenWidth,
		final int screenHeight,
		final Runnable cancelInput
	) {
		final int frameHeight = getFrameHeight();

		// A changed viewport aborts input in progress, because the start rectangle of a drag no
		// longer matches the new screen.
		if (this.viewportWidth != screenWidth || this.viewportHeight != screenHeight) {
			cancelInput.run();
			this.viewportWidth = screenWidth;
			this.viewportHeight = screenHeight;
		}

		final QuickMenuPlacement nextPlacement = QuickMenuPlacement.create(button, screenWidth, screenHeight);
		// Input is also cancelled when the menu flips between above and below the anchor.
		if (nextPlacement.aboveAnchor() != this.placement.aboveAnchor()) {
			cancelInput.run();
		}
		this.placement = nextPlacement;

		// Give up when not even one row of body fits on the chosen side of the anchor.
		final int availableHeight = this.placement.availableArea().getHeight() - frameHeight;
		// Example: with no error and a placement area 110 high, 110 - 93 = 17 < 22, so update
		// returns false and the caller closes the menu.
		if (availableHeight < ROW_HEIGHT || screenWidth < 140) {
			return false;
		}

		// Width is clamped to [min(180, screenWidth - 4), screenWidth - 4]; for example,
		// screenWidth 160 gives [156, 156]. The content width drops both paddings and 2 more
		// pixels, so 220 becomes 206.
		final int totalWidth = ConfigMath.clamp(
			this.preferredWidth, Math.min(MIN_WIDTH, screenWidth - 4), screenWidth - 4);
		final int contentWidth = totalWidth - 2 * PADDING - 2;
		final int naturalBodyHeight = Math.min(availableHeight, this.page.preferredHeight(contentWidth));
		final int minimumBodyHeight = Math.min(ROW_HEIGHT, naturalBodyHeight);
		// The preferred body height is used only when set, and is clamped between one row (less if
		// the content is shorter) and the natural height, so shrinking content also shrinks the
		// menu.
		final int bodyHeight = this.preferredBodyHeight <= 0
			? naturalBodyHeight
			: ConfigMath.clamp(this.preferredBodyHeight, minimumBodyHeight, naturalBodyHeight);
		final int totalHeight = bodyHeight + frameHeight;
		this.area = this.placement.place(totalWidth, totalHeight);
		// Rows are laid out in the list area inset by 1, and page popups are bounded by the screen
		// inset by 2.
		this.page.updateBounds(getListArea().insetBy(1), new ImmutableRect2i(0, 0, screenWidth, screenHeight).insetBy(2));
		return true;
	}

	void resize(
		final ConfigScreenLayout.ResizeHandle handle,
		final ImmutableRect2i start,
		final double startX,
		final double startY,
		final double mouseX,
		final double mouseY
	) {
		// Sizes come from the rectangle at drag start plus the total mouse offset, not from
		// per-event deltas; dragging the left edge leftwards widens the menu by startX - mouseX.
		if (handle.left()) {
			this.preferredWidth = start.getWidth() + (int) Math.round(startX - mouseX);
		} else if (handle.right()) {
			this.preferredWidth = start.getWidth() + (int) Math.round(mouseX - startX);
		}
		if (handle.top()) {
			// The preferred size is stored as body height, so the frame height is taken off the
			// start height.
			this.preferredBodyHeight = start.getHeight() - getFrameHeight() + (int) Math.round(startY - mouseY);
		} else if (handle.bottom()) {
			this.preferredBodyHeight = start.getHeight() - getFrameHeight() + (int) Math.round(mouseY - startY);
		}

		int minWidth = Math.min(MIN_WIDTH, this.viewportWidth - 4);
		int maxWidth = this.viewportWidth - 4;
		if (handle.left()) {
			// A left drag keeps the right edge fixed, so the width may only grow until the left
			// edge reaches x = 2.
			maxWidth = start.getX() + start.getWidth() - 2;
		} else if (handle.right()) {
			// A right drag cannot pull the menu's right edge left of the anchor's right edge; with
			// the menu at x = 2, that means width >= anchorRight - 2.
			minWidth = Math.max(minWidth, Math.min(maxWidth, this.placement.anchorRight() - 2));
		}
		this.preferredWidth = ConfigMath.clamp(this.preferredWidth, minWidth, maxWidth);

		if (handle.top() || handle.bottom()) {
			final int maxBodyHeight = this.placement.availableArea().getHeight() - getFrameHeight();
			final int minBodyHeight = Math.min(ROW_HEIGHT, maxBodyHeight);
			this.preferredBodyHeight = ConfigMath.clamp(this.preferredBodyHeight, minBodyHeight, maxBodyHeight);
		}
	}

	ConfigScreenLayout.ResizeHandle getResizeHandle(final double mouseX, final double mouseY) {
		if (this.page.hasPopup()) {
			return ConfigScreenLayout.ResizeHandle.NONE;
		}
		// Starts from the generic edge test, then keeps only the edges that can actually move
		// given the placement.
		final ConfigScreenLayout.ResizeHandle base = ConfigScreenResizer.getResizeHandle(this.area, mouseX, mouseY);
		final int anchorRight = this.placement.anchorRight();
		final int right = this.area.getX() + this.area.getWidth();
		final int minWidth = Math.min(MIN_WIDTH, this.viewportWidth - 4);
		// The left edge can be dragged only while the menu's right edge is not past the anchor's
		// right edge and the widest allowed width, right - 2, exceeds the minimum.
		final boolean left = base.left() && right <= anchorRight && right - 2 > minWidth;
		// The right edge can be dragged only while the menu is pinned at the left margin and the
		// viewport allows more width than the larger of the minimum and the anchor-driven floor.
		final boolean rightEdge = base.right()
			&& this.area.getX() == 2
			&& this.viewportWidth - 4 > Math.max(minWidth, anchorRight - 2);
		// Vertical resizing needs more than one row of content and room for more than one row of
		// body.
		final boolean vertical = this.page.getContentHeight() > ROW_HEIGHT
			&& this.placement.availableArea().getHeight() > getFrameHeight() + ROW_HEIGHT;
		// Only the edge facing away from the anchor can be dragged vertically.
		final boolean top = base.top() && this.placement.aboveAnchor() && vertical;
		final boolean bottom = base.bottom() && !this.placement.aboveAnchor() && vertical;

		// Corners are tested before single edges, so where both apply the corner wins.
		if (top && left) {
			return ConfigScreenLayout.ResizeHandle.TOP_LEFT;
		}
		if (top && rightEdge) {
			return ConfigScreenLayout.ResizeHandle.TOP_RIGHT;
		}
		if (bottom && left) {
			return ConfigScreenLayout.ResizeHandle.BOTTOM_LEFT;
		}
		if (bottom && rightEdge) {
			return ConfigScreenLayout.ResizeHandle.BOTTOM_RIGHT;
		}
		if (left) {
			return ConfigScreenLayout.ResizeHandle.LEFT;
		}
		if (rightEdge) {
			return ConfigScreenLayout.ResizeHandle.RIGHT;
		}
		if (top) {
			return ConfigScreenLayout.ResizeHandle.TOP;
		}
		if (bottom) {
			return ConfigScreenLayout.ResizeHandle.BOTTOM;
		}
		return ConfigScreenLayout.ResizeHandle.NONE;
	}

	int getInfoHeight() {
		// A requested info height is honoured up to a third of the menu height, and that cap is
		// never below 57. For example, a request of 90 with area height 240 gives min(90, max(57,
		// 80)) = 80.
		return Math.min(this.requestedInfoHeight, Math.max(INFO_HEIGHT, this.area.getHeight() / 3));
	}

	ImmutableRect2i getInfoArea() {
		return new ImmutableRect2i(
			this.area.getX() + PADDING,
			this.area.getY() + this.area.getHeight() - PADDING - getInfoHeight(),
			this.area.getWidth() - 2 * PADDING,
			getInfoHeight()
		);
	}

	ImmutableRect2i fullConfigButtonArea() {
		// This button sits 24 pixels left of the header button and is 20 wide, which leaves a
		// 4-pixel gap.
		return new ImmutableRect2i(headerButtonArea().getX() - 24, this.area.getY() + PADDING, CONTROL_SIZE + 2, 20);
	}

	ImmutableRect2i headerButtonArea() {
		final Font font = Minecraft.getInstance().font;
		// The width fits the wider of the two labels plus 12, and is at least 40.
		final int width = Math.max(
			40,
			Math.max(
				font.width(Component.translatable("mezz_config_gui.quickMenu.edit")),
				font.width(Component.translatable("gui.done"))
			) + 12
		);
		return new ImmutableRect2i(
			this.area.getX() + this.area.getWidth() - PADDING - width,
			this.area.getY() + PADDING,
			width,
			20
		);
	}

	ImmutableRect2i getListArea() {
		// The height is the body height plus 2, minus any info height beyond 57, because the frame
		// height already counts 57.
		return new ImmutableRect2i(
			this.area.getX() + PADDING,
			this.area.getY() + PADDING + TITLE_HEIGHT,
			this.area.getWidth() - 2 * PADDING,
			this.area.getHeight() - getFrameHeight() - (getInfoHeight() - INFO_HEIGHT) + 2
		);
	}

	int getFrameHeight() {
		int frameHeight = TITLE_HEIGHT + INFO_HEIGHT + 2 * PADDING + 2;
		if (!this.page.getFailure().isEmpty()) {
			frameHeight += ERROR_HEIGHT;
		}
		return frameHeight;
	}

	ImmutableRect2i editorArea() {
		return getListArea().insetBy(1).cropRight(SCROLLBAR_WIDTH);
	}

	int firstVisibleRow() {
		int row = 0;
		// Linear scan: a row whose bottom is at or above the editor's top is scrolled out of view.
		while (row < this.page.getEntries().size()
			&& getRowArea(row).getY() + getRowArea(row).getHeight() <= editorArea().getY()) {
			row++;
		}
		return row;
	}

	int lastVisibleRow() {
		int row = firstVisibleRow();
		final int bottom = editorArea().getY() + editorArea().getHeight();
		// Returns an exclusive end index, which is the first row starting at or below the editor's
		// bottom, or the entry count.
		while (row < this.page.getEntries().size() && getRowArea(row).getY() < bottom) {
			row++;
		}
		return row;
	}

	ImmutableRect2i getRowArea(final int row) {
		// With no entries, every index maps to one row-high slot at the top of the editor.
		if (this.page.getEntries().isEmpty()) {
			return editorArea().keepTop(ROW_HEIGHT);
		}
		return this.page.getEntries().get(row).getArea();
	}

	ImmutableRect2i controlArea(final int row, final int column) {
		final ImmutableRect2i rowArea = getRowArea(row);
		final ImmutableRect2i labelArea = this.page.getEntries().get(row).getLabelArea();
		// Columns count from the right: column 0 ends 3 pixels inside the row's right edge, and
		// each further column sits 20 pixels to the left, vertically centred on the label.
		return new ImmutableRect2i(
			rowArea.getX() + rowArea.getWidth() - 3 - CONTROL_SIZE - column * (CONTROL_SIZE + 2),
			labelArea.getY() + (labelArea.getHeight() - CONTROL_SIZE) / 2,
			CONTROL_SIZE,
			CONTROL_SIZE
		);
	}
}
