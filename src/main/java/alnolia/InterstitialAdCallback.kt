/*
 * Full-screen ad callback that invokes the pending action when the ad is dismissed or fails to
 * show, then calls adHelper.onDismissed or shows a short failure toast. A null pendingAction
 * leaves only the superclass calls.
 */
package alnolia

import android.app.Activity
import android.widget.Toast

import app.obrevik.vpn.presentation.ui.MainActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback(
    private val pendingAction: PendingAction?,
    private val adHelper: AdHelper,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        pendingAction?.let { action ->
            (action.action as Function0<*>).invoke()
            adHelper.onDismissed(activity)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        pendingAction?.let { action ->
            (action.action as Function0<*>).invoke()
            // Throws ClassCastException unless the action's context is a MainActivity.
            val context = action.context as MainActivity
            Toast.makeText(context, context.getString(StringResources.ad_show_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
