// Stand-in for Mojang's CursorTypes: the standard pointer shapes.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
    public static final CursorType ARROW = new CursorType();
    public static final CursorType RESIZE_NS = new CursorType();
    public static final CursorType RESIZE_EW = new CursorType();
    public static final CursorType RESIZE_ALL = new CursorType();

    private CursorTypes() {
    }
}
