package app.obrevik.vpn.presentation.screens.splash

import android.app.Activity
import android.content.Context
import alnolia.BillingManager
import alnolia.DestinationState
import alnolia.MmkvStore
import alnolia.PendingPurchaseState
import alnolia.ResolveSplashDestination
import alnolia.SplashState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.StaticSkuIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SplashViewModel(
    private val resolveSplashDestination: ResolveSplashDestination,
    private val userDefaults: MmkvStore,
    private val skuIds: StaticSkuIds,
) : ViewModel() {

    private val mutablePendingPurchase = MutableStateFlow<PendingPurchaseState>(PendingPurchaseState.Idle)
    val pendingPurchaseState: StateFlow<PendingPurchaseState> = mutablePendingPurchase

    private val mutableDestination = MutableStateFlow<DestinationState>(DestinationState.Loading)
    val destinationState: StateFlow<DestinationState> = mutableDestination

    var billingClient: BillingManager? = null

    /**
     * Set by MainActivity once the SDK's default-config init has ended, whether it succeeded,
     * failed or timed out.
     */
    val configLoaded = MutableStateFlow(false)

    private val mutableUiState = MutableStateFlow<SplashState>(SplashState.Idle)
    /**
     * What the splash screen hands on: Idle until both the destination is resolved and the config
     * init has ended.
     */
    val uiState: StateFlow<SplashState> = mutableUiState

    private var resolveStarted = false

    /**
     * Ends the billing connection with the ViewModel's lifetime, and drops the reference so it is
     * not used afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        billingClient?.endConnection()
        billingClient = null
    }

    private fun checkPendingPurchases(activity: Activity) {
        billingClient = BillingManager(
            activity = activity,
            skuIds = skuIds,
            onProductsLoaded = {},
            onPurchaseSuccess = {},
            onPurchaseError = {},
            onRestoreSuccess = {},
            onRestoreNotFound = {},
        ).also {
            it.startConnection()
        }
    }

    fun resolveDestination(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs alongside the checks below, so the splash lasts at least 1500 ms in total
            // rather than 1500 ms more. If the wait below times out at 3000 ms, the destination is
            // ready at about 3000 ms, not 4500 ms.
            val minimumDelay = async {
                delay(1500)
            }

            // Only a stored user name and password together lead to the billing check. Otherwise
            // resolution starts at once.
            if (userDefaults.getUserName().isNotEmpty() && userDefaults.getPassword().isNotEmpty()) {
                // The billing client is created and its connection started on the main thread.
                withContext(Dispatchers.Main) {
                    checkPendingPurchases(activity)
                }

                // Wait briefly for the billing client to report a pending purchase state
                withTimeoutOrNull(3000) {
                    pendingPurchaseState.filter {
                        it !is PendingPurchaseState.Idle
                    }.first()
                }
            }

            // Runs only after the pending-purchase wait has ended or timed out.
            val destination = resolveSplashDestination()

            minimumDelay.await()

            // Stays Loading until this single assignment.
            mutableDestination.value = DestinationState.Resolved(destination)
            emitDestination()
        }
    }

    /**
     * Starts resolving the destination once, from the splash screen's first composition; its
     * context is the activity that the billing check needs.
     */
    fun initIfNeeded(context: Context) {
        if (resolveStarted) return
        resolveStarted = true
        resolveDestination(context as Activity)
    }

    /**
     * Called by MainActivity after configLoaded is set, so a destination resolved earlier is
     * handed on now.
     */
    fun onConfigInitialized() {
        emitDestination()
    }

    /**
     * Emits only when the config init has ended and a destination is resolved. Otherwise nothing
     * happens, and the other of the two calls emits later.
     */
    private fun emitDestination() {
        val resolved = destinationState.value as? DestinationState.Resolved ?: return
        if (configLoaded.value) {
            mutableUiState.value = SplashState.of(resolved.destination)
        }
    }
}
