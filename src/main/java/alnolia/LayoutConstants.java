/*
 * Builds shared layout defaults once when the class loads: an unspecified size, a saver made from
 * two steps, and a packed pair of small values used by a default shape.
 */
package alnolia;

public abstract class LayoutConstants {
    /**
     * Both components are NaN, and NaN never equals itself, so test them with isNaN rather than
     * ==.
     */
    public static final FloatPair unspecifiedSize = new FloatPair(Float.NaN, Float.NaN);
    public static final StateSaver defaultTextStyle;
    public static final long minMagnitude;
    public static final OffsetSpec defaultShape;

    static {
        // Two SaverStep instances with ids 12 and 13 are paired into one StateSaver.
        SaverStep saveStep = new SaverStep(12);
        SaverStep restoreStep = new SaverStep(13);
        defaultTextStyle = new StateSaver(saveStep, restoreStep);
        // Both halves hold 0.01f as raw float bits.
        minMagnitude = (long) Float.floatToRawIntBits(0.01f) << 32 | Float.floatToRawIntBits(0.01f) & 4294967295L;
        // The shape spec wraps the packed pair together with the value 3.
        defaultShape = new OffsetSpec(new PackedOffset(minMagnitude), 3);
    }
}
