package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * Stand-in for the Google Mobile Ads SDK (its public classes are not served here: see deps.md).
 * Ads are not rebuilt: nothing is fetched or shown; loads end in onAdFailedToLoad ("no fill"),
 * so the app takes its no-ad path.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** A layout's AdView gives its size and unit id as ads:adSize and ads:adUnitId. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if ("BANNER".equals(layoutAttribute(context, attrs, "adSize"))) {
            adSize = AdSize.BANNER;
        }
        adUnitId = layoutAttribute(context, attrs, "adUnitId");
    }

    private static String layoutAttribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        TypedArray values = context.obtainStyledAttributes(attrs, new int[] {id});
        try {
            return values.getString(0);
        } finally {
            values.recycle();
        }
    }

    private String adUnitId;
    private AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** As in the SDK, a banner must have its size and unit id before it loads. */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
