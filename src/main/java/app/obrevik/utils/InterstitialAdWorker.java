/*
 * Lazily created singleton that keeps one Google Mobile Ads interstitial ready and shows it on
 * demand. loadInterstitialAd starts a request, and the loading flag drops overlapping calls. The
 * load callbacks store the ad and set adLoaded. showAd displays the ad only when both
 * mInterstitialAd and adLoaded are set. Otherwise it reports failedToLoad and starts a new load.
 */
package app.obrevik.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.obrevik.vpn.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdWorker {

    private static InterstitialAdWorker instance = null;
    public InterstitialAdWorker() {
    }

    /**
     * Creates the instance on the first call, without locking.
     */
    public static InterstitialAdWorker getInstance() {
        if (instance == null) {
            instance = new InterstitialAdWorker();
        }
        return instance;
    }

    public interface FullScreenAdCallBack {
        void failedToLoad();
        void failedToShow();
        void adShown();
    }

    public FullScreenAdCallBack fullScreenAdCallBack = null;
    public AdRequest adRequest;
    public InterstitialAd mInterstitialAd;
    public boolean loading = false;
    public boolean adLoaded = false;

    /**
     * Returns the request stored by the last loadInterstitialAd call, or a new unstored one if no
     * load has run yet.
     */
    public AdRequest getAdRequest() {
        if (adRequest != null)
            return adRequest;
        return new AdRequest.Builder().build();
    }


    public void loadInterstitialAd(final Context context) {
        // Returns at once while a request is in flight. Both load callbacks clear the flag, so a
        // later call can retry.
        if (loading) return;
        loading = true;
        // State is cleared before requesting, so showAd cannot show the previous ad while the new
        // one loads.
        adLoaded = false;
        mInterstitialAd = null;
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.e("Application", "Interstitial Ad was loaded");
                mInterstitialAd = interstitialAd;
                loading = false;
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("Application", loadAdError.getMessage());
                mInterstitialAd = null;
                loading = false;
                adLoaded = false;
            }
        });
    }

    public void showAd(final Activity activity, final FullScreenAdCallBack callback) {
        if (mInterstitialAd != null && adLoaded) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The next ad is loaded only when a callback was passed. With a null callback,
                    // no reload follows dismissal.
                    if (callback!=null){
                        callback.adShown();
                        loadInterstitialAd(activity);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (callback!=null){
                        callback.failedToShow();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            mInterstitialAd.show(activity);
        }else {
            // Also reached while a load is still running. In that case loadInterstitialAd returns
            // without starting a second request.
            if (callback!=null){
                callback.failedToLoad();
            }
            loadInterstitialAd(activity);
        }
    }
}
