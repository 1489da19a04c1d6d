/*
 * Wraps a raw long unit code with value equality and a readable name. 0x100000000 names Sp,
 * 0x200000000 names Em, 0 names Unspecified, and anything else names Invalid.
 */
package alnolia;

public final class TextUnitType {
    public final long raw;

    public TextUnitType(long raw) {
        super();
        this.raw = raw;
    }

    public static String nameOf(long v) {
        if(TextUnitType.sameBits(v, 0x100000000L)) {
            return "Sp";
        }
        else if(TextUnitType.sameBits(v, 0x200000000L)) {
            return "Em";
        }

        if(TextUnitType.sameBits(v, 0L)) {
            return "Unspecified";
        }

        return "Invalid";
    }

    /**
     * Compares the whole long with no masking, so a value carrying extra bits, such as
     * 0x100000001, is named Invalid.
     */
    public static final boolean sameBits(long first, long second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof TextUnitType)) {
            return false;
        }

        if(this.raw != ((TextUnitType)other).raw) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is taken from raw alone, matching equals.
        return Long.hashCode(this.raw);
    }

    @Override
    public final String toString() {
        return TextUnitType.nameOf(this.raw);
    }
}
