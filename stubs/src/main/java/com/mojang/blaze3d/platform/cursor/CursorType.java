// Stand-in for Mojang's CursorType: a named pointer shape (the stand-in window shows none).
package com.mojang.blaze3d.platform.cursor;

public final class CursorType {
    private final String name;

    CursorType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
