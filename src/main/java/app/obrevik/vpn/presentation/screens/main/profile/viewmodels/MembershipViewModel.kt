/*
 * Backs the membership screen: it loads the user's subscription details, reads the in-app packages
 * cached in MMKV, and completes restored purchases. loadSubscription runs on creation, and only
 * when a network is available; its result sets subscriptionData and, for user types 1 and 9,
 * isMaxPlanActive. Restores report through isRestoringPurchase, restoreSuccess and
 * noPurchaseFoundMessage, which the screen resets with clearRestoreSuccess and clearState.
 * errorMessage is reset with onErrorDismissed. getPackageItems reads storage again on every call
 * rather than caching.
 */
package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import alnolia.AppContext
import alnolia.MembershipUiState
import alnolia.MmkvStore
import alnolia.handle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PurchaseCompletion
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.GetAppSubscriptionDetailsUseCase
import com.google.gson.Gson
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.model.IappAndroidPackages
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MembershipViewModel(
    context: VpnApplication,
    private val completePurchaseUseCase: CompletePurchaseUseCase,
    private val getSubscriptionDetails: GetAppSubscriptionDetailsUseCase
) : ViewModel() {

    private val gson = Gson()
    private val userDefaults = MmkvStore()

    private val _uiState = MutableStateFlow(MembershipUiState())
    val uiState: StateFlow<MembershipUiState> = _uiState.asStateFlow()

    init {
        loadSubscription()
    }

    fun clearState() {
        _uiState.update { currentState ->
            currentState.copy(noPurchaseFoundMessage = null)
        }
    }

    /**
     * Looks the id up in a fresh getPackageItems list, so packages hidden by shouldShow never
     * match; when nothing matches, the literal "No Active Plan" is returned.
     */
    fun getSkuIdByProductId(productId: Int): String {
        return getPackageItems()
            .firstOrNull { it.productId == productId }
            ?.skuId ?: "No Active Plan"
    }

    fun getPackageItems(): List<PackageItem> {
        val mmkv: MMKV? = userDefaults.mmkv
        // A missing key and an empty stored value both give an empty list.
        var json = mmkv?.decodeString("inAppPackagesList") ?: ""
        if (json.isEmpty()) return emptyList()

        // The list may be stored as a JSON-encoded string
        if (json.trim().startsWith("\"")) {
            json = gson.fromJson(json, String::class.java)
        }

        // TypeToken keeps the generic List<IappAndroidPackages> type, so Gson builds package
        // objects instead of plain maps.
        val listType = object : com.google.gson.reflect.TypeToken<List<IappAndroidPackages>>() {}.type

        // Malformed JSON is logged and treated as no packages, not thrown to the caller.
        val packages: List<IappAndroidPackages> = try {
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            Log.e("PaywallRepo", "Gson parse failed: ${e.message}")
            emptyList()
        }
        // Only packages with shouldShow are kept, in stored order. price fills both price and
        // amount, and a null numberOfDays becomes 0.
        return packages.filter { it.shouldShow }.map { pkg ->
            PackageItem(
                productId = pkg.id,
                name = pkg.name,
                price = pkg.price,
                numberOfDay = pkg.numberOfDays ?: 0,
                amount = pkg.price,
                subTitle = pkg.subTitle,
                skuId = pkg.skuIds,
                highlightedText = pkg.highlightedText,
                featureTitle = pkg.featureTitle
            )
        }
    }

    fun loadSubscription() {
        // Without an application context the network is treated as available
        val context = AppContext.context
        // The network counts only with an active network whose capabilities include
        // NET_CAPABILITY_INTERNET. Offline the call returns before launching, leaving the state
        // unchanged and not retrying.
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
        if (!isNetworkAvailable) return

        viewModelScope.launch {
            // Each onLoading call also clears errorMessage, so a stale error is gone before the
            // new result arrives.
            getSubscriptionDetails()
                .handle(
                    onSuccess = { data ->
                            _uiState.update { currentState ->
                                currentState.copy(isLoading = false, subscriptionData = data)
                            }
                        if(data.userType == 1 || data.userType == 9){
                            // userType 1 or 9 sets isMaxPlanActive. No path here sets it
                            // back to false, so once true it stays true across reloads.
                            _uiState.update { currentState ->
                                currentState.copy(isMaxPlanActive = true)
                            }
                        }
                    },
                    onError = { errorMessage ->
                        _uiState.update { currentState ->
                            currentState.copy(isLoading = false, errorMessage = errorMessage)
                                .copy(isRestoringPurchase = false, restoreSuccess = false)
                                .copy(noPurchaseFoundMessage = null)
                        }
                    },
                    onLoading = { isLoading ->
                        _uiState.update { currentState ->
                            currentState.copy(isLoading = isLoading, errorMessage = null)
                        }
                    }
                )
        }
    }

    /**
     * Completes the purchase a billing restore has staged (CompletePurchaseUseCase).
     */
    fun onRestoreSuccess(userDefaults: MmkvStore) {
        viewModelScope.launch {
            // The restore flags are raised, and any earlier no-purchase message and success flag
            // are cleared before the suspend call, so the screen shows progress from a clean
            // state.
            _uiState.update { currentState ->
                currentState.copy(isLoading = true, isRestoringPurchase = true)
                    .copy(
                        noPurchaseFoundMessage = null,
                        restoreSuccess = false
                    )
            }
            // The billing restore stages the purchase it found; completing it records the purchase
            // with the backend and refreshes the session. A failure is reported through
            // noPurchaseFoundMessage, not errorMessage.
            val completion = completePurchaseUseCase()
            // Activated sets restoreSuccess and Failed puts its message in noPurchaseFoundMessage;
            // any other result leaves both unset. Once the call returns, isLoading and
            // isRestoringPurchase end false.
            _uiState.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    isRestoringPurchase = false,
                    noPurchaseFoundMessage = (completion as? PurchaseCompletion.Failed)?.message,
                    restoreSuccess = completion is PurchaseCompletion.Activated
                )
            }
        }
    }

    /**
     * Resets only the flag, so the screen reacts to a given success once.
     */
    fun clearRestoreSuccess() {
        _uiState.update { it.copy(restoreSuccess = false) }
    }

    fun onErrorDismissed() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /** A billing restore that failed: its message is shown as the no-purchase message. */
    fun onRestoreError(message: String) {
        // Ends the restore state the way a failed completion does, without calling the use case.
        _uiState.update { it.copy(isLoading = false, isRestoringPurchase = false, noPurchaseFoundMessage = message) }
    }
}
