/*
 * Value of four long color components, compared and hashed through ColorBits rather than by raw
 * long equality.
 */
package unnamed;

public final class LongQuad {
    public final long alpha;
    public final long blue;
    public final long green;
    public final long red;

    public LongQuad(long red, long green, long blue, long alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Equal only when ColorBits.same holds for each of the four components, checked in order and
     * stopping at the first mismatch.
     */
    public final boolean equals(Object obj) {
        long value;
        long other;
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof LongQuad)) {
            LongQuad longQuad = (LongQuad) obj;
            value = longQuad.red;
            if (!ColorBits.same(this.red, value)) {
                return false;
            }
            value = this.green;
            long otherGreen = longQuad.green;
            if (!ColorBits.same(value, otherGreen)) {
                return false;
            }
            value = this.blue;
            other = longQuad.blue;
            if (!ColorBits.same(value, other)) {
                return false;
            }
            value = this.alpha;
            other = longQuad.alpha;
            if (!ColorBits.same(value, other)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts from red's hash times 31, folds in green and then blue through HashMixer with factor
     * 31, and adds alpha's hash last.
     */
    public final int hashCode() {
        return ColorBits.hash(this.alpha) + HashMixer.mix(HashMixer.mix(ColorBits.hash(this.red) * 31, 31, this.green), 31, this.blue);
    }
}
