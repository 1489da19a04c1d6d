package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/*
 * Stand-in for the Google Mobile Ads SDK (its public classes are not served here: see deps.md).
 * Ads are not rebuilt: nothing is fetched or shown; loads end in onAdFailedToLoad ("no fill"),
 * so the app takes its no-ad path.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; the SDK calls back only after initializing.
        if (listener != null) listener.onInitializationComplete(new InitializationStatus());
    }
}
