/*
 * Builds a 101-entry table of a cubic Bezier easing curve once, at class load, sampled at evenly
 * spaced inputs, and answers easing queries from it by linear interpolation. The static block
 * finds each curve parameter by bisection; forProgress clamps its input, picks the table interval
 * and returns the value together with that interval's slope.
 */
package alnolia;

public abstract class BezierEasing {
    /**
     * SAMPLES[i] holds the curve's output at the point where its x coordinate equals i/100; index
     * 100 is fixed at 1.
     */
    public static final float[] SAMPLES = new float[101];

    static
    {
        // Precompute samples table
        float[] inverseSamples = new float[101];
        // The lower bisection bounds carry over from one i to the next, because targets rise with
        // i and x(t) rises with t, so each new root lies at or above the previous one; the upper
        // bound is reset to 1 each time.
        float lowX = 0.0F;
        float lowY = 0.0F;
        for (int i = 0; i < 100; i++) {
            float target = (float) i / 100;

            // Root Finding
            float highX = 1.0F;
            float midX;
            float restX;
            float weightX;
            float cubeX;
            while (true) {
                midX = (highX - lowX) / 2.0F + lowX;
                restX = 1.0F - midX;
                weightX = midX * 3.0F * restX;
                cubeX = midX * midX * midX;
                // x(t) = 3t(1-t)^2*0.175 + 3t^2(1-t)*0.35 + t^3, a cubic Bezier x with inner
                // control values 0.175 and 0.35; the loop stops once x is within 1e-5 of the
                // target.
                float x = (midX * 0.35000002F + restX * 0.175F) * weightX + cubeX;
                if (Math.abs(x - target) < 1e-05) {
                    break;
                }
                if (x > target) {
                    highX = midX;
                    continue;
                }
                lowX = midX;
            }
            // Evaluates y at the t just found, using inner control values 0.5 and 1, which gives
            // 3t(1-t)^2*0.5 + 3t^2(1-t) + t^3.
            SAMPLES[i] = (restX * 0.5F + midX) * weightX + cubeX;

            // Root Finding
            float highY = 1.0F;
            float midY;
            float restY;
            float weightY;
            float cubeY;
            while (true) {
                midY = (highY - lowY) / 2.0F + lowY;
                restY = 1.0F - midY;
                weightY = midY * 3.0F * restY;
                cubeY = midY * midY * midY;
                float y = (restY * 0.5F + midY) * weightY + cubeY;
                if (Math.abs(y - target) < 1e-05) {
                    break;
                }
                if (y > target) {
                    highY = midY;
                    continue;
                }
                lowY = midY;
            }
            // Mirrors the x pass: it bisects on y and records x, which fills the table for the
            // inverse direction.
            inverseSamples[i] = (midY * 0.35000002F + restY * 0.175F) * weightY + cubeY;
        }
        // The loop stops at 99, so both endpoints are set directly.
        inverseSamples[100] = 1.0F;
        SAMPLES[100] = 1.0F;
    }

    public static EasingPoint forProgress(float linearProgress) {
        float velocity = 0.0F;
        float value = 1.0F;
        final float input = kotlin.ranges.RangesKt.coerceIn(linearProgress, 0.0F, 1.0F);
        float steps = 100;
        // Example: input 0.253 gives intervalStart 25. The velocity is (SAMPLES[26] - SAMPLES[25])
        // / 0.01, and pointOnLine receives the input, start 0.25, that slope and SAMPLES[25].
        // Input 1 gives 100, which skips the block and returns value 1 with velocity 0.
        int intervalStart = (int) (steps * input);
        if (intervalStart < 100) {
            float start = intervalStart / steps;
            int nextStart = intervalStart + 1;
            float[] samples = SAMPLES;
            float startValue = samples[intervalStart];
            velocity = (samples[nextStart] - startValue) / (nextStart / steps - start);
            value = CommonUtils.pointOnLine(input, start, velocity, startValue);
        }
        return new EasingPoint(value, velocity);
    }
}
