// Stand-in for Mojang's CursorType: a pointer shape (the stand-in window shows none).
package com.mojang.blaze3d.platform.cursor;

public final class CursorType {
    CursorType() {
    }
}
