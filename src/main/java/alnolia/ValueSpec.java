/*
 * Measurable whose size is fixed at construction by packing width into the high 32 bits and height
 * into the low 32 bits of one long. kind has no effect on packing. It selects which private tick
 * method placeAt calls, while alignmentPosition gives Integer.MIN_VALUE for every kind.
 */
package alnolia;

import kotlin.jvm.functions.Function1;

public final class ValueSpec extends MeasureBase {
    public final int kind;

    public ValueSpec(int width, int height, int kind) {
        super();
        this.kind = kind;
        switch (kind){
            case 1:
                setMeasuredSize(((long) width) << '\u0020' | (((long)height) & 4294967295L));
                return;
            case 2:
                setMeasuredSize(((long) width) << '\u0020' | (((long)height) & 4294967295L));
                return;
            default:
                setMeasuredSize(((long) width) << '\u0020' | (((long)height) & 4294967295L));
                return;
        }
    }

    private final void tickQ(long v, float size, Function1 onTick) {
    }

    private final void tickV(long v, float size, Function1 onTick) {
    }

    private final void tickY(long v, float size, Function1 onTick) {
    }

    @Override
    public final int alignmentPosition(Measurement line) {
        // Every kind yields the same Integer.MIN_VALUE.
        switch(this.kind){
            case 0:
                return Integer.MIN_VALUE;
            case 1:
                return Integer.MIN_VALUE;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void placeAt(long size, float progress, Function1 fn) {
        // kind 0 goes to tickY and kind 1 to tickQ. Any other kind, including 2, goes to tickV.
        switch (this.kind){
            case 0:
                this.tickY(size, progress, fn);
                return;
            case 1:
                this.tickQ(size, progress, fn);
                return;
            default:
                this.tickV(size, progress, fn);
                return;
        }
    }
}
