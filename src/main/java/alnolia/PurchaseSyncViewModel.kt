/*
 * Holds only the use case and starts the shared pending-purchase sync from MainActivity's resume.
 */
package alnolia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.presentation.ui.syncPendingPurchase
import kotlinx.coroutines.launch

/**
 * MainActivity's purchase sync: on resume, with a purchase still staged as pending, it is
 * completed again (recorded with the backend, account refreshed) through CompletePurchaseUseCase.
 */
class PurchaseSyncViewModel(private val completePurchaseUseCase: CompletePurchaseUseCase) : ViewModel() {

    /**
     * Launched in the view model's scope, so the call returns at once and the sync lives as long
     * as the view model.
     */
    fun syncPendingPurchase() {
        viewModelScope.launch {
            // This call resolves to the imported top-level syncPendingPurchase, because it takes
            // the use case as an argument. It is not a recursive call to this member.
            syncPendingPurchase(completePurchaseUseCase)
        }
    }
}
