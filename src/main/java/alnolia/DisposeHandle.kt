/*
 * Compose calls dispose when the effect leaves the composition or its keys change, and that ends
 * the billing connection whatever the kind.
 */
package alnolia

import androidx.compose.runtime.DisposableEffectResult

/**
 * What a screen's DisposableEffect returns after starting the billing connection (BillingCallback
 * kinds 2 and up): leaving the composition ends the connection.
 */
class DisposeHandle(val billing: BillingManager, val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        billing.endConnection()
    }
}
