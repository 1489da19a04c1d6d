/*
 * Lookup table from the ordinal of each coil ExifOrientationPolicy constant to a case number from
 * 1 to 3 for switch statements. Ordinals that get no entry stay 0.
 */
package alnolia;

import coil.decode.ExifOrientationPolicy;

public abstract class ExifOrientationSwitchMap {
    public static final int[] $SwitchMap$coil$decode$ExifOrientationPolicy;

    static {
        int[] map = new int[ExifOrientationPolicy.values().length];
        // Each entry has its own try, so a constant missing at runtime raises NoSuchFieldError for
        // that entry only and leaves the rest of the table filled.
        try {
            map[ExifOrientationPolicy.RESPECT_PERFORMANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ExifOrientationPolicy.IGNORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ExifOrientationPolicy.RESPECT_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$coil$decode$ExifOrientationPolicy = map;
    }
}
