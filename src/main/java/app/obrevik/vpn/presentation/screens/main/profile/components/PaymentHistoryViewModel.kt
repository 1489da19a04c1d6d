/*
 * Loads the user's purchase history once, when the view model is created, and exposes it as a
 * PaymentHistoryState flow. The constructor checks connectivity and starts the fetch only when a
 * connection is there, so offline the state stays at its defaults and nothing here retries. The
 * fetch marks loading, calls the purchase history use case, then stores either the converted
 * purchase list or the error message. clearError lets the screen dismiss that error.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import alnolia.AppContext
import alnolia.GetPurchaseHistoryUseCase
import alnolia.PaymentHistoryState
import alnolia.toPurchaseList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melmeza.vpnsdk.model.PurchaseHistoryResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentHistoryViewModel @JvmOverloads constructor(
    private val getPurchaseHistoryUseCase: GetPurchaseHistoryUseCase = GetPurchaseHistoryUseCase()
) : ViewModel() {

    private val _uiState = MutableStateFlow(PaymentHistoryState())
    val uiState: StateFlow<PaymentHistoryState> = _uiState.asStateFlow()

    init {
        // Without an application context the network is treated as available
        val context = AppContext.context
        // With a context, the network counts only if there is an active network whose capabilities
        // report NET_CAPABILITY_INTERNET; no active network, or null capabilities, gives false.
        val isNetworkAvailable = if (context == null) {
            true
        } else {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                manager.getNetworkCapabilities(activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
        }
        if (isNetworkAvailable) fetchPurchaseHistory()
    }

    private fun fetchPurchaseHistory() {
        viewModelScope.launch {
            // Show loading state
            _uiState.update { currentState ->
                currentState.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }
            val result = getPurchaseHistoryUseCase()
            // Success replaces purchases. An error sets only errorMessage and keeps any earlier
            // list, and either way isLoading ends false.
            when (result) {
                is PurchaseHistoryResult.Success -> {
                    Log.d("PaymentHistoryViewModel", "fetchPurchaseHistory: ${result.purchases}")
                    _uiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            purchases = toPurchaseList(result.purchases)
                        )
                    }
                }
                is PurchaseHistoryResult.Error -> {
                    _uiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Only errorMessage is reset; purchases and isLoading are kept.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
