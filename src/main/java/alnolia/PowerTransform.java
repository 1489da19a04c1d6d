/*
 * Clamps negative inputs to 0, then applies a power. Mode 0 takes the exponent-th root,
 * d^(1/exponent), and any other mode takes d^exponent. With exponent 2, 9 maps to 3 in mode 0 and
 * to 81 otherwise.
 */
package alnolia;

public final class PowerTransform implements DoubleTransform {
    public final double exponent;
    public final int mode;

    public PowerTransform(double d, int i) {
        this.mode = i;
        this.exponent = d;
    }

    @Override // alnolia.DoubleTransform
    public final double transform(double d) {
        switch (this.mode) {
            case 0:
                return Math.pow(d < 0.0d ? 0.0d : d, 1.0d / this.exponent);
            default:
                if (d < 0.0d) {
                    d = 0.0d;
                }
                return Math.pow(d, this.exponent);
        }
    }
}
