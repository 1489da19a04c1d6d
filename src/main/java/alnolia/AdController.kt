/*
 * Puts an interstitial ad in front of a caller's action. show sends a fresh load request with the
 * app's ad unit id each time it is called; nothing is cached, so two quick calls load two ads. A
 * loaded ad gets a full-screen callback that holds the action, this controller and the activity,
 * and is then shown on the same activity.
 */
package alnolia

import android.app.Activity
import android.content.Context
import app.obrevik.vpn.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The action an interstitial ad runs once it is over, and the screen that asked for it. */
class PendingAction(val action: Any, val context: Context)

/** Told when an interstitial ad has been dismissed. */
interface AdHelper {
    fun onDismissed(activity: Activity)
}

/**
 * The interstitial ads free users see before a free server connects (the screens' onShowAd): one is
 * loaded through the ad SDK and shown, and the action runs when it is dismissed
 * (InterstitialAdCallback); when no ad loads, the action runs at once.
 */
class AdController(private val activity: Activity) : AdHelper {
    /**
     * The action is a plain function passed through unchanged; this class never runs it on the
     * path where an ad loads.
     */
    fun show(action: () -> Unit) {
        InterstitialAd.load(
            activity,
            activity.getString(R.string.admob_interstitial_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The callback is set before show so that it is already in place when the ad
                    // opens and later closes.
                    interstitialAd.setFullScreenContentCallback(
                        InterstitialAdCallback(PendingAction(action, activity), this@AdController, activity),
                    )
                    interstitialAd.show(activity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // On a failed load, only the action runs; no retry and no ad.
                    action()
                }
            },
        )
    }

    /**
     * Left empty, so a dismissal reported to this controller does nothing here.
     */
    override fun onDismissed(activity: Activity) {}
}
