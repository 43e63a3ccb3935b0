/*
 * A mutable float rectangle that can be clipped in place, tested for emptiness, shifted by a
 * packed offset and formatted as text.
 */
package unnamed;

public final class MutableRect {
    public float left = 0f;
    public float top = 0f;
    public float right = 0f;
    public float bottom = 0f;

    /**
     * Each edge only moves inward, so the rectangle becomes its intersection with the given
     * bounds. For example, left 0 and right 10 clipped by 2 and 8 give 2 and 8.
     */
    public final void include(float newLeft, float newTop, float newRight, float newBottom) {
        left = Math.max(newLeft, left);
        top = Math.max(newTop, top);
        right = Math.min(newRight, right);
        bottom = Math.min(newBottom, bottom);
    }

    /**
     * Zero or negative width or height counts as empty, so a freshly created rectangle is empty.
     */
    public final boolean isEmpty() {
        return left >= right | top >= bottom;
    }

    // The offset packs x in the high 32 bits and y in the low 32 bits.
    public final void translate(final long offset) {
        // Each 32-bit half is reinterpreted as float bits, not converted as an integer.
        float dx = Float.intBitsToFloat((int) (offset >> 32));
        float dy = Float.intBitsToFloat((int) (4294967295L & offset));
        left += dx;
        top += dy;
        right += dx;
        bottom += dy;
    }

    @Override
    public final String toString() {
        return "MutableRect(" + Ranges.format(this.left) + ", " + Ranges.format(this.top) + ", " + Ranges.format(this.right) + ", " + Ranges.format(this.bottom) + ')';
    }
}
