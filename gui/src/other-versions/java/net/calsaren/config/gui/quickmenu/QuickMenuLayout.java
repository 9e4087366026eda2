/*
 * Computes the quick menu's rectangle and its sub-areas from an anchor button rectangle, the
 * viewport size and the page's content, and keeps user resizes as a preferred width and body
 * height. update must run before other queries, since it chooses the placement, clamps the sizes,
 * stores the area and pushes the list bounds to the page. The other getters derive the header,
 * info, list, editor, row and control rectangles from that stored area. Vertical resize is offered
 * only on the edge away from the anchor: top when placed above it, bottom when below.
 */
package net.calsaren.config.gui.quickmenu;

import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenLayout;
import net.calsaren.config.gui.ConfigScreenResizer;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;

/**
 * Geometry and resize policy for a positioned quick menu.
 */
final class QuickMenuLayout {
    static final int MIN_WIDTH = 180;
    static final int DEFAULT_WIDTH = 220;
    private static final int MARGIN = 2;
    static final int PADDING = 6;
    static final int TITLE_HEIGHT = 22;
    static final int ROW_HEIGHT = 22;
    private static final int BUTTON_SIZE = 20;
    static final int CONTROL_SIZE = 18;
    static final int SCROLLBAR_WIDTH = 6;
    static final int INFO_HEIGHT = 57;
    static final int ERROR_HEIGHT = 24;
    private static final int MIN_CONTENT_HEIGHT = ROW_HEIGHT;
    private static final int MIN_RESIZED_CONTENT_HEIGHT = Math.min(ROW_HEIGHT, MIN_CONTENT_HEIGHT);
    private final ConfigContentPage page;
    /**
     * EMPTY until the first successful update and again after close.
     */
    private ImmutableRect2i area = ImmutableRect2i.EMPTY;
    private QuickMenuPlacement placement = QuickMenuPlacement.EMPTY;
    private int viewportWidth;
    private int viewportHeight;
    /**
     * Only grows, since requestInfoHeight keeps the maximum requested.
     */
    private int requestedInfoHeight = INFO_HEIGHT;
    private int preferredWidth = DEFAULT_WIDTH;
    /**
     * 0 means no height has been set by a resize, so the body takes the page's preferred height.
     */
    private int preferredBodyHeight;

    QuickMenuLayout(ConfigContentPage page) {
        this.page = page;
    }

    ImmutableRect2i area() {
        return area;
    }

    void requestInfoHeight(int height) {
        requestedInfoHeight = Math.max(requestedInfoHeight, height);
    }

    void close() {
        area = ImmutableRect2i.EMPTY;
        placement = QuickMenuPlacement.EMPTY;
    }

    /**
     * Returns false when the viewport is too small, and the area then keeps its previous value.
     * Input is cancelled when the viewport size changes or the placement flips above or below the
     * anchor, because drag start geometry would be stale.
     */
    boolean update(Rect2i button, int viewportWidth, int viewportHeight, Runnable cancelInput) {
        int frameHeight = getFrameHeight();
        if (this.viewportWidth != viewportWidth || this.viewportHeight != viewportHeight) {
            cancelInput.run();
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
        }
        QuickMenuPlacement nextPlacement = QuickMenuPlacement.create(button, viewportWidth, viewportHeight);
        if (nextPlacement.aboveAnchor() != placement.aboveAnchor()) {
            cancelInput.run();
        }
        placement = nextPlacement;
        // For example, with no failure the frame is 93, so an available height of 300 leaves 207
        // for the body.
        int frameAvailable = placement.availableArea().getHeight() - frameHeight;
        // Too small a viewport to show the menu at all
        if (frameAvailable < MIN_CONTENT_HEIGHT || viewportWidth < 140) return false;
        // With a viewport 200 wide, the range is [180, 196], so the default 220 becomes 196. At
        // 150 wide, both bounds are 146.
        int width = Math.clamp(preferredWidth, Math.min(MIN_WIDTH, viewportWidth - MARGIN * 2), viewportWidth - MARGIN * 2);
        int searchHeight = Math.min(frameAvailable, page.preferredHeight(width - PADDING * 2 - MARGIN));
        int bodyHeight = searchHeight;
        if (preferredBodyHeight > 0) {
            // The body stays within [min(22, searchHeight), searchHeight], so a resize never makes
            // it taller than the content or the space needs. With searchHeight 120, a preferred
            // height of 300 gives 120.
            bodyHeight = Math.clamp(preferredBodyHeight, Math.min(MIN_RESIZED_CONTENT_HEIGHT, searchHeight), searchHeight);
        }
        int totalHeight = bodyHeight + frameHeight;
        area = placement.place(width, totalHeight);
        // The page lays out inside the list area inset by 1, with the viewport inset by MARGIN as
        // its outer bound.
        page.updateBounds(getListArea().insetBy(1), new ImmutableRect2i(0, 0, viewportWidth, viewportHeight).insetBy(MARGIN));
        return true;
    }

    /**
     * The new size is computed from the start area. For example, a right drag from x=100 to x=130
     * on a 200-wide menu sets the width to 230 before clamping.
     */
    void resize(
        ConfigScreenLayout.ResizeHandle handle,
        ImmutableRect2i startArea,
        double startMouseX,
        double startMouseY,
        double mouseX,
        double mouseY
    ) {
        if (handle.left()) {
            preferredWidth = startArea.getWidth() + (int) Math.round(startMouseX - mouseX);
        } else if (handle.right()) {
            preferredWidth = startArea.getWidth() + (int) Math.round(mouseX - startMouseX);
        }
        if (handle.top()) {
            preferredBodyHeight = startArea.getHeight() - getFrameHeight() + (int) Math.round(startMouseY - mouseY);
        } else if (handle.bottom()) {
            preferredBodyHeight = startArea.getHeight() - getFrameHeight() + (int) Math.round(mouseY - startMouseY);
        }
        int minimumWidth = Math.min(MIN_WIDTH, viewportWidth - MARGIN * 2);
        int maximumWidth = viewportWidth - MARGIN * 2;
        if (handle.left()) {
            // Dragging the left edge keeps the right edge fixed, so the width can grow only until
            // the left edge reaches the margin.
            maximumWidth = startArea.getX() + startArea.getWidth() - MARGIN;
        } else if (handle.right()) {
            // The right handle appears only when the menu is pinned at x=MARGIN. This minimum
            // keeps its right edge from passing left of the anchor's right edge.
            minimumWidth = Math.max(minimumWidth, Math.min(maximumWidth, placement.anchorRight() - MARGIN));
        }
        preferredWidth = Math.clamp(preferredWidth, minimumWidth, maximumWidth);
        if (handle.top() || handle.bottom()) {
            int maximumContent = placement.availableArea().getHeight() - getFrameHeight();
            preferredBodyHeight = Math.clamp(preferredBodyHeight, Math.min(MIN_RESIZED_CONTENT_HEIGHT, maximumContent), maximumContent);
        }
    }

    ConfigScreenLayout.ResizeHandle getResizeHandle(double mouseX, double mouseY) {
        // No handles are offered while a page popup is shown.
        if (page.hasPopup()) return ConfigScreenLayout.ResizeHandle.NONE;
        ConfigScreenLayout.ResizeHandle hovered = ConfigScreenResizer.getResizeHandle(area, mouseX, mouseY);
        int rightConstraint = placement.anchorRight();
        int currentRight = area.getX() + area.getWidth();
        int minimumWidth = Math.min(MIN_WIDTH, viewportWidth - MARGIN * 2);
        // The left edge is offered only when the menu ends at or before the anchor's right edge
        // and dragging to the margin could exceed the minimum width.
        boolean left = hovered.left() && currentRight <= rightConstraint && currentRight - MARGIN > minimumWidth;
        boolean right = hovered.right()
            && area.getX() == MARGIN
            && viewportWidth - MARGIN * 2 > Math.max(minimumWidth, rightConstraint - MARGIN);
        // Vertical resizing needs content taller than one row and room for more than the minimum
        // body.
        boolean scrolling = page.getContentHeight() > MIN_CONTENT_HEIGHT
            && placement.availableArea().getHeight() > getFrameHeight() + MIN_CONTENT_HEIGHT;
        boolean top = hovered.top() && placement.aboveAnchor() && scrolling;
        boolean bottom = hovered.bottom() && !placement.aboveAnchor() && scrolling;
        // Corners are checked before single edges.
        if (top && left) return ConfigScreenLayout.ResizeHandle.TOP_LEFT;
        if (top && right) return ConfigScreenLayout.ResizeHandle.TOP_RIGHT;
        if (bottom && left) return ConfigScreenLayout.ResizeHandle.BOTTOM_LEFT;
        if (bottom && right) return ConfigScreenLayout.ResizeHandle.BOTTOM_RIGHT;
        if (left) return ConfigScreenLayout.ResizeHandle.LEFT;
        if (right) return ConfigScreenLayout.ResizeHandle.RIGHT;
        if (top) return ConfigScreenLayout.ResizeHandle.TOP;
        if (bottom) return ConfigScreenLayout.ResizeHandle.BOTTOM;
        return ConfigScreenLayout.ResizeHandle.NONE;
    }

    int getInfoHeight() {
        // The requested height is capped at max(57, a third of the area height). With an area 240
        // tall, a request of 100 gives 80. Requests start at 57, so the result is never below 57.
        return Math.min(requestedInfoHeight, Math.max(INFO_HEIGHT, area.getHeight() / 3));
    }

    ImmutableRect2i getInfoArea() {
        return new ImmutableRect2i(
            area.getX() + PADDING,
            area.getY() + area.getHeight() - PADDING - getInfoHeight(),
            area.getWidth() - PADDING * 2,
            getInfoHeight()
        );
    }

    ImmutableRect2i fullConfigButtonArea() {
        // Placed 24 to the left of the header button, which leaves a gap of 4 next to the 20-wide
        // button.
        return new ImmutableRect2i(headerButtonArea().getX() - 24, area.getY() + 6, BUTTON_SIZE, BUTTON_SIZE);
    }

    ImmutableRect2i headerButtonArea() {
        Font font = Minecraft.getInstance().font;
        int textWidth = Math.max(font.width(Component.translatable("mezz_config_gui.quickMenu.edit")), font.width(
            Component.translatable("gui.done")));
        // Wide enough for the wider of its two labels plus padding, and never narrower than 40.
        int width = Math.max(BUTTON_SIZE * 2, textWidth + PADDING * 2);
        return new ImmutableRect2i(area.getX() + area.getWidth() - PADDING - width, area.getY() + PADDING, width,
            BUTTON_SIZE);
    }

    ImmutableRect2i getListArea() {
        return new ImmutableRect2i(
            area.getX() + PADDING,
            area.getY() + PADDING + ROW_HEIGHT,
            area.getWidth() - PADDING * 2,
            area.getHeight() - getFrameHeight() - (getInfoHeight() - INFO_HEIGHT) + MARGIN
        );
    }

    int getFrameHeight() {
        // 12 + 22 + 2 + 57 = 93, or 117 when the page reports a failure.
        int height = PADDING * 2 + TITLE_HEIGHT + MARGIN + INFO_HEIGHT;
        return page.getFailure().isEmpty() ? height : height + ERROR_HEIGHT;
    }

    ImmutableRect2i editorArea() {
        return getListArea().insetBy(1).cropRight(SCROLLBAR_WIDTH);
    }

    /**
     * Finds the first row whose bottom lies below the editor's top, so a row scrolled partly out
     * of view still counts as visible.
     */
    int firstVisibleRow() {
        int row = 0;
        while (row < page.getEntries().size()
            && getRowArea(row).getY() + getRowArea(row).getHeight() <= editorArea().getY()) {
            row++;
        }
        return row;
    }

    /**
     * The result is exclusive: it is the first row starting at or below the editor's bottom, or
     * the row count.
     */
    int lastVisibleRow() {
        int row = firstVisibleRow();
        int bottom = editorArea().getY() + editorArea().getHeight();
        while (row < page.getEntries().size() && getRowArea(row).getY() < bottom) {
            row++;
        }
        return row;
    }

    ImmutableRect2i getRowArea(int index) {
        // With no entries this gives one row-height strip at the editor's top, so callers still
        // get a rectangle.
        if (page.getEntries().isEmpty()) {
            return editorArea().keepTop(ROW_HEIGHT);
        }
        return page.getEntries().get(index).getArea();
    }

    ImmutableRect2i controlArea(int row, int controlIndex) {
        ImmutableRect2i rowArea = getRowArea(row);
        ImmutableRect2i labelArea = page.getEntries().get(row).getLabelArea();
        // Slots step leftward in 20s from a right inset of 3, each an 18-square box centered on
        // the label's height. For a row whose right edge is at 300, slot 0 starts at 279, slot 1
        // at 259 and slot 2 at 239.
        int right = rowArea.getX() + rowArea.getWidth() - 3 - CONTROL_SIZE;
        int left = right - controlIndex * BUTTON_SIZE;
        return new ImmutableRect2i(left, labelArea.getY() + (labelArea.getHeight() - CONTROL_SIZE) / 2,
            CONTROL_SIZE, CONTROL_SIZE);
    }
}
