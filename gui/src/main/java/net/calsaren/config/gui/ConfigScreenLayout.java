/*
 * Layout types for the config screen: each ResizeHandle says which of the four edges a resize drag
 * moves.
 */
package net.calsaren.config.gui;

public final class ConfigScreenLayout {
    private ConfigScreenLayout() {
    }

    /** The edges a resize drag moves. */
    public enum ResizeHandle {
        /**
         * Flags run left, right, top, bottom. No constant sets both left and right, or both top
         * and bottom. So a match on all four flags picks one handle at most, and NONE matches a
         * point near no edge.
         */
        NONE(false, false, false, false),
        TOP_LEFT(true, false, true, false),
        TOP_RIGHT(false, true, true, false),
        BOTTOM_LEFT(true, false, false, true),
        BOTTOM_RIGHT(false, true, false, true),
        LEFT(true, false, false, false),
        RIGHT(false, true, false, false),
        TOP(false, false, true, false),
        BOTTOM(false, false, false, true);

        private final boolean left;
        private final boolean right;
        private final boolean top;
        private final boolean bottom;

        ResizeHandle(boolean left, boolean right, boolean top, boolean bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        /**
         * Callers read these accessors to match a handle against grabbed edges and to pick a
         * resize cursor.
         */
        public boolean left() {
            return this.left;
        }

        public boolean right() {
            return this.right;
        }

        public boolean top() {
            return this.top;
        }

        public boolean bottom() {
            return this.bottom;
        }
    }
}
