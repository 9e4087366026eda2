/*
 * Checks where getResizeHandle finds handles on a 100 by 50 area at (10, 20). A point near two
 * edges gives a corner. Interior points and points on the exclusive right edge give none.
 */
package net.calsaren.config.gui;

import static org.junit.jupiter.api.Assertions.*;

import net.calsaren.config.gui.ConfigScreenLayout.ResizeHandle;
import net.calsaren.config.gui.util.ImmutableRect2i;

import org.junit.jupiter.api.Test;

class ConfigScreenResizerTest {
    @Test
    void handlesLieJustInsideTheEdgesAndCornersCombineThem() {
        final ImmutableRect2i area = new ImmutableRect2i(10, 20, 100, 50);
        assertEquals(ResizeHandle.TOP_LEFT, ConfigScreenResizer.getResizeHandle(area, 10, 21));
        assertEquals(ResizeHandle.BOTTOM_RIGHT, ConfigScreenResizer.getResizeHandle(area, 109.5, 68));
        assertEquals(ResizeHandle.NONE, ConfigScreenResizer.getResizeHandle(area, 60, 40));
        // x 110 is 10 + 100, the exclusive right edge, so it lies outside the area.
        assertEquals(ResizeHandle.NONE, ConfigScreenResizer.getResizeHandle(area, 110, 40));
    }
}
