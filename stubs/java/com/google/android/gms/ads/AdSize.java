package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK (its public classes are not served here: see deps.md).
 * The size a banner asks for; BANNER is the standard 320x50 dp banner.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
