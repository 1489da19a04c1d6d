/*
 * Holds the parameters of a colour-appearance model and builds the DEFAULT instance once, when the
 * class loads. The static block adapts the white point through the conversion matrix. It then
 * derives the adaptation degree, a luminance factor and background factors, and passes them in
 * constructor order.
 */
package alnolia;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float achromaticResponse;
    public final float adaptingLuminance;
    public final float discounting;
    public final float fl;
    public final float flRoot;
    public final float nBb;
    public final float nCb;
    public final float ncExponent;
    public final float[] rgbFactors;
    public final float surround;

    /**
     * Arguments are assigned by position; DEFAULT passes the ratio n first, so adaptingLuminance
     * holds n.
     */
    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float nBb, float nCb, float surround, float discounting, float[] rgbFactors, float fl, float flRoot, float ncExponent) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nBb = nBb;
        this.nCb = nCb;
        this.surround = surround;
        this.discounting = discounting;
        this.rgbFactors = rgbFactors;
        this.fl = fl;
        this.flRoot = flRoot;
        this.ncExponent = ncExponent;
    }

    static {
        float[] whitePoint = ColorMath.whitePoint;
        float luminance = (float) ((ColorMath.defaultLuminance() * 63.66197723675813d) / 100.0d);
        float[][] matrix = ColorMath.conversionMatrix;
        float whiteX = whitePoint[0];
        float[] firstRow = matrix[0];
        // redWhite, greenWhite and blueWhite are the matrix rows dotted with the white point,
        // which is a 3x3 matrix-by-vector product.
        float redPartX = firstRow[0] * whiteX;
        float whiteY = whitePoint[1];
        float redPartXY = (firstRow[1] * whiteY) + redPartX;
        float whiteZ = whitePoint[2];
        float redWhite = (firstRow[2] * whiteZ) + redPartXY;
        float[] secondRow = matrix[1];
        float greenWhite = (secondRow[2] * whiteZ) + ((secondRow[1] * whiteY) + (secondRow[0] * whiteX));
        float[] thirdRow = matrix[2];
        float blueWhite = (thirdRow[2] * whiteZ) + ((whiteY * thirdRow[1]) + (whiteX * thirdRow[0]));
        float factor = 1.0f;
        // This compares the constant 1.0 with 0.9, so surroundValue is 0.69.
        float surroundValue = 1.0f >= 0.9d ? 0.69f : 0.655f;
        // Degree of adaptation, clamped to [0, 1].
        float degree = factor * (1.0f - (((float) Math.exp(((-luminance) - 42.0f) / 92.0f)) * 0.2777778f));
        if (degree > 1.0f) {
            degree = 1.0f;
        } else if (degree < 0.0d) {
            degree = 0.0f;
        }
        // Each channel factor is degree times 100 over white, plus 1 minus degree. With degree 1
        // and a white of 50 it is 2, and with degree 0 it is 1.
        float redD = (((100.0f / redWhite) * degree) + 1.0f) - degree;
        float greenD = (((100.0f / greenWhite) * degree) + 1.0f) - degree;
        float blueD = (((100.0f / blueWhite) * degree) + 1.0f) - degree;
        float[] rgbD = {redD, greenD, blueD};
        float k = 1.0f / (1.0f + (5.0f * luminance));
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // With k equal to 1/(5L+1) and a luminance of 1, k4 is about 0.00077, so fl is about 0.1 ×
        // 0.9985² × cbrt(5) + 0.00077, roughly 0.171.
        float fl = (k4F * 0.1f * k4F * ((float) Math.cbrt(luminance * 5.0d))) + (k4 * luminance);
        float n = ColorMath.defaultLuminance() / whitePoint[1];
        double nValue = n;
        double nSqrt = Math.sqrt(nValue);
        // nbb falls as n grows, and n of 1 gives 0.725. The same value fills both nBb and nCb.
        float nbb = 0.725f / ((float) Math.pow(nValue, 0.2d));
        float[] powered = {(float) Math.pow(((fl * redD) * redWhite) / 100.0d, 0.42d), (float) Math.pow(((fl * greenD) * greenWhite) / 100.0d, 0.42d), (float) Math.pow(((fl * blueD) * blueWhite) / 100.0d, 0.42d)};
        float redA = powered[0];
        float greenA = powered[1];
        float blueA = powered[2];
        // Each powered channel p becomes 400p/(p+27.13), rising toward 400; p equal to 27.13 gives
        // 200.
        float[] adapted = {(redA * 400.0f) / (redA + 27.13f), (greenA * 400.0f) / (greenA + 27.13f), (blueA * 400.0f) / (blueA + 27.13f)};
        // The white's achromatic response weights red by 2, green by 1 and blue by 0.05, then
        // scales by nbb.
        float aw = ((adapted[2] * 0.05f) + ((adapted[0] * 2.0f) + adapted[1])) * nbb;
        DEFAULT = new ViewingConditions(n, aw, nbb, nbb, surroundValue, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), ((float) nSqrt) + 1.48f);
    }
}
