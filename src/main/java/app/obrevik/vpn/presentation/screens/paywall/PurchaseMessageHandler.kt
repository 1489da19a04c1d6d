/*
 * Implements a function type, so an instance can be passed wherever a (String) -> Unit error
 * callback is expected. Each call adds one to errorCount and launches a snackbar with the message
 * on the given scope. Variant 0 and every other value differ only in the debug log line.
 */
package app.obrevik.vpn.presentation.screens.paywall

import android.util.Log
import alnolia.IntStateHolder
import alnolia.UiCoroutineScope
import androidx.compose.material3.K
import kotlinx.coroutines.launch

/**
 * Purchase error callback shared by the paywall screens; [variant] selects the screen.
 */
class PurchaseMessageHandler(
    private val errorCount: IntStateHolder,
    private val scope: UiCoroutineScope,
    private val messageHost: K,
    private val variant: Int
) : (String) -> Unit {

    override fun invoke(msg: String) {
        when (variant) {
            // Full paywall screen
            0 -> {
                // The counter goes up at once, before the snackbar coroutine runs.
                errorCount.intValue = errorCount.intValue + 1
                scope.launch {
                    messageHost.showSnackbar(msg)
                }
            }

            // Premium / loyal paywall screen
            else -> {
                errorCount.intValue = errorCount.intValue + 1
                // The log tag is fixed for every variant other than 0.
                Log.d("PaywallPremiumLoyalScreen", "onPurchaseError: $msg")
                scope.launch {
                    messageHost.showSnackbar(msg)
                }
            }
        }
    }
}
