package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import alnolia.AppContext
import alnolia.BaseViewModel
import alnolia.MembershipUiState
import alnolia.MmkvStore
import alnolia.handle
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.data.MmkvStorage
import app.obrevik.vpn.domain.model.PackageItem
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
) : BaseViewModel() {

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
     * Falls back to the literal "No Active Plan" when no shown package has this productId. Callers
     * always get a string to display.
     */
    fun getSkuIdByProductId(productId: Int): String {
        return getPackageItems()
            .firstOrNull { it.productId == productId }
            ?.skuId ?: "No Active Plan"
    }

    /**
     * Reads the package list cached in MMKV under "inAppPackagesList". A missing MMKV instance, a
     * missing key or an empty value all give an empty list.
     */
    fun getPackageItems(): List<PackageItem> {
        val mmkv: MMKV? = MmkvStorage.mmkv
        var json = mmkv?.decodeString("inAppPackagesList") ?: ""
        if (json.isEmpty()) return emptyList()

        // The list may be stored as a JSON-encoded string
        if (json.trim().startsWith("\"")) {
            // A value such as "\"[...]\"" is unwrapped once into its inner array text before the
            // list is parsed.
            json = gson.fromJson(json, String::class.java)
        }

        val listType = object : com.google.gson.reflect.TypeToken<List<IappAndroidPackages>>() {}.type

        // Malformed list JSON is logged and gives an empty list instead of throwing.
        val packages: List<IappAndroidPackages> = try {
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            Log.e("PaywallRepo", "Gson parse failed: ${e.message}")
            emptyList()
        }
        // Packages with shouldShow false are dropped. originalPrice copies price, a null
        // numberOfDays becomes 0, and a non-empty featureTitle marks the item as featured.
        return packages.filter { it.shouldShow }.map { pkg ->
            PackageItem(
                id = pkg.id,
                name = pkg.name,
                price = pkg.price,
                numberOfDays = pkg.numberOfDays ?: 0,
                originalPrice = pkg.price,
                subTitle = pkg.subTitle,
                skuId = pkg.skuIds,
                highlightedText = pkg.highlightedText,
                isFeatured = pkg.featureTitle.isNotEmpty()
            )
        }
    }

    fun loadSubscription() {
        // Without an application context the network is treated as available
        val context = AppContext.context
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
        // When offline, nothing is fetched and uiState is left unchanged, including isLoading.
        if (!isNetworkAvailable) return

        viewModelScope.launch {
            getSubscriptionDetails()
                .handle(
                    onSuccess = { data ->
                            _uiState.update { currentState ->
                                currentState.copy(isLoading = false, subscriptionData = data)
                            }
                        if(data.userTypeId == "1" || data.userTypeId == "9"){
                            // userTypeId "1" or "9" sets isMaxPlanActive. No path here sets it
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
     * Restores a purchase using the purchase id and token read from this view model's MmkvStore.
     */
    fun onRestoreSuccess(userDefaults: MmkvStore) {
        viewModelScope.launch {
            // Restore flags are reset before the call so a success or no-purchase message from an
            // earlier attempt is not shown.
            _uiState.update { currentState ->
                currentState.copy(isLoading = true, isRestoringPurchase = true)
                    .copy(
                        noPurchaseFoundMessage = null,
                        restoreSuccess = false
                    )
            }
            val orderId = this@MembershipViewModel.userDefaults.string(MmkvStore.KEY_PURCHASE_ID)
            val purchaseToken = this@MembershipViewModel.userDefaults.string(MmkvStore.KEY_PURCHASE_TOKEN)
            // A couponPaymentId of 0 means no purchase was found, and the server message is shown.
            // Any other value marks the restore as successful. Errors are reported through
            // noPurchaseFoundMessage, not errorMessage.
            completePurchaseUseCase(orderId, purchaseToken)
                .handle(
                    onSuccess = { data ->
                        _uiState.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                isRestoringPurchase = false,
                                noPurchaseFoundMessage = if (data.couponPaymentId == 0) data.message else null,
                                restoreSuccess = data.couponPaymentId != 0
                            )
                        }
                    },
                    onError = { errorMessage ->
                        _uiState.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                isRestoringPurchase = false,
                                noPurchaseFoundMessage = errorMessage,
                                restoreSuccess = false
                            )
                        }
                    },
                    onLoading = { isLoading ->
                        _uiState.update { currentState ->
                            currentState.copy(isLoading = isLoading)
                        }
                    }
                )
        }
    }
}
