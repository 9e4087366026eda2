/*
 * Describes a rectangle by its top-left corner and size, answers point and overlap tests, and
 * derives smaller rectangles from it. cropRight and insetBy clamp a size at zero. keepRight and
 * keepTop instead take the smaller of the requested and current size.
 */
package net.calsaren.config.gui.util;

/** An axis-aligned rectangle in GUI units; every operation returns a new rectangle. */
public final class ImmutableRect2i {
    /**
     * Having zero size, it contains no point and intersects nothing.
     */
    public static final ImmutableRect2i EMPTY = new ImmutableRect2i(0, 0, 0, 0);

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public ImmutableRect2i(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * A zero or negative width or height counts as empty.
     */
    public boolean isEmpty() {
        return this.width <= 0 || this.height <= 0;
    }

    /** The right and bottom edges are exclusive, so two touching rectangles never share a point. */
    public boolean contains(double x, double y) {
        return x >= this.x && x < this.x + this.width && y >= this.y && y < this.y + this.height;
    }

    /**
     * Edges are exclusive as in contains, so (0, 0, 10, 10) and (10, 0, 5, 5) touch but do not
     * intersect.
     */
    public boolean intersects(ImmutableRect2i other) {
        return !this.isEmpty() && !other.isEmpty()
                && this.x < other.x + other.width && other.x < this.x + this.width
                && this.y < other.y + other.height && other.y < this.y + this.height;
    }

    /**
     * On (0, 0, 100, 20), keepRight(30) gives (70, 0, 30, 20), and keepRight(150) keeps the full
     * width at x 0.
     */
    public ImmutableRect2i keepRight(int width) {
        final int kept = Math.min(width, this.width);
        return new ImmutableRect2i(this.x + this.width - kept, this.y, kept, this.height);
    }

    public ImmutableRect2i keepTop(int height) {
        return new ImmutableRect2i(this.x, this.y, this.width, Math.min(height, this.height));
    }

    /**
     * Keeps x and drops width from the right edge; cropping more than the width leaves zero, never
     * a negative width.
     */
    public ImmutableRect2i cropRight(int width) {
        return new ImmutableRect2i(this.x, this.y, Math.max(0, this.width - width), this.height);
    }

    /**
     * (0, 0, 10, 6) inset by 2 gives (2, 2, 6, 2); the sizes clamp at zero, but x and y still move
     * by amount.
     */
    public ImmutableRect2i insetBy(int amount) {
        return new ImmutableRect2i(this.x + amount, this.y + amount,
                Math.max(0, this.width - 2 * amount), Math.max(0, this.height - 2 * amount));
    }
}
