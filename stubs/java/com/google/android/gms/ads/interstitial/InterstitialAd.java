package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/*
 * Stand-in for the Google Mobile Ads SDK (its public classes are not served here: see deps.md).
 * Ads are not rebuilt: nothing is fetched or shown; loads end in onAdFailedToLoad ("no fill"),
 * so the app takes its no-ad path.
 */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails at once with no fill; the SDK loads asynchronously and can call onAdLoaded.
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill", "com.google.android.gms.ads"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
