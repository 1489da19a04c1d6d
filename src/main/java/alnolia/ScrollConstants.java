/*
 * Fling constants computed once when the class loads. Scroll friction comes from the platform
 * ViewConfiguration, and two exponents come from fixed logarithm ratios.
 */
package alnolia;

import android.view.ViewConfiguration;

public abstract class ScrollConstants {

    public static final float scrollFriction;

    public static final double decelerationRate;

    public static final double inflectionRate;

    static {
        float scrollFriction2 = ViewConfiguration.getScrollFriction();
        scrollFriction = scrollFriction2;
        // ln 0.78 / ln 0.9 ≈ 2.358, so decelerationRate is about 2.358 and inflectionRate is about
        // 1.358.
        double log = Math.log(0.78d) / Math.log(0.9d);
        decelerationRate = log;
        inflectionRate = log - 1.0d;
    }
}
