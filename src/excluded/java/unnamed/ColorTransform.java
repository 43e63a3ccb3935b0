/*
 * Converts a packed color through an intermediate XYZ form: convert unpacks the four components,
 * asks targetSpace for x, y and z, may rescale them per axis, and hands them with alpha and
 * sourceSpace to connectionSpace.fromXyz. The three-argument constructor derives all four fields
 * from two color spaces and a mode, and only scaleFor decides whether a scale array exists.
 */
package unnamed;

public class ColorTransform {
    public final ColorSpaceRef connectionSpace;
    public final float[] scale;
    public final ColorSpaceRef sourceSpace;
    public final ColorSpaceRef targetSpace;

    public ColorTransform(ColorSpaceRef colorSpaceRef, ColorSpaceRef colorSpaceRef2, ColorSpaceRef colorSpaceRef3, float[] factors) {
        this.sourceSpace = colorSpaceRef;
        this.targetSpace = colorSpaceRef2;
        this.connectionSpace = colorSpaceRef3;
        this.scale = factors;
    }

    /**
     * The second space becomes sourceSpace, while targetSpace and connectionSpace are the first
     * and second spaces passed through connectionOf.
     */
    public ColorTransform(ColorSpaceRef colorSpaceRef, ColorSpaceRef colorSpaceRef2, int i) {
        this(colorSpaceRef2, connectionOf(colorSpaceRef), connectionOf(colorSpaceRef2), scaleFor(colorSpaceRef, colorSpaceRef2, i));
    }

    private static ColorSpaceRef connectionOf(ColorSpaceRef colorSpaceRef) {
        return PackedIds.equal(colorSpaceRef.model, 12884901888L) ? CoroutineLauncher.adapt(colorSpaceRef) : colorSpaceRef;
    }

    /**
     * Scaling applies only in mode 3 when exactly one of the two models matches. The matching
     * space is cast to RgbColorSpace, and each factor is dividend over divisor: its white-point
     * XYZ over referenceWhite if the first matches, referenceWhite over its white point if the
     * second does. A white point of (1, 1, 2) over a reference of (2, 1, 4) gives (0.5, 1, 0.5).
     */
    private static float[] scaleFor(ColorSpaceRef colorSpaceRef, ColorSpaceRef colorSpaceRef2, int i) {
        if (i == 3) {
            boolean firstMatches = PackedIds.equal(colorSpaceRef.model, 12884901888L);
            boolean secondMatches = PackedIds.equal(colorSpaceRef2.model, 12884901888L);
            if (firstMatches && secondMatches) {
                return null;
            }
            if (firstMatches || secondMatches) {
                float[] divisor = ColorConstants.referenceWhite;
                RgbColorSpace rgbColorSpace = (RgbColorSpace) (!firstMatches ? colorSpaceRef2 : colorSpaceRef);
                float[] dividend = firstMatches ? rgbColorSpace.whitePoint.toXyz() : divisor;
                if (secondMatches) {
                    divisor = rgbColorSpace.whitePoint.toXyz();
                }
                return new float[]{dividend[0] / divisor[0], dividend[1] / divisor[1], dividend[2] / divisor[2]};
            }
        }
        return null;
    }

    public long convert(long color) {
        float red = ColorBits.red(color);
        float green = ColorBits.green(color);
        float blue = ColorBits.blue(color);
        float alpha = ColorBits.alpha(color);
        ColorSpaceRef colorSpaceRef = this.targetSpace;
        long xy = colorSpaceRef.toXy(red, green, blue);
        // x is stored as raw float bits in the high 32 bits and y in the low 32 bits.
        float x = Float.intBitsToFloat((int) (xy >> 32));
        float y = Float.intBitsToFloat((int) (xy & 4294967295L));
        float z = colorSpaceRef.toZ(red, green, blue);
        float[] factors = this.scale;
        // A null scale, from any case other than a single match in mode 3, leaves x, y and z
        // unchanged.
        if (factors != null) {
            x *= factors[0];
            y *= factors[1];
            z *= factors[2];
        }
        return this.connectionSpace.fromXyz(x, y, z, alpha, this.sourceSpace);
    }
}
