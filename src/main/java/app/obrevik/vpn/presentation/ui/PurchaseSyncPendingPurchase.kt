/*
 * Runs the purchase-completion use case and debug-logs its result, returning nothing to the
 * caller.
 */
package app.obrevik.vpn.presentation.ui

import android.util.Log

import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase

suspend fun syncPendingPurchase(useCase: CompletePurchaseUseCase) {
    val result = useCase()
    Log.d("PurchaseSyncViewModel", "pending purchase sync: $result")
}
