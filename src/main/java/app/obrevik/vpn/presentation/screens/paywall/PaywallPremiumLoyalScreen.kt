/*
 * Shows a two-tab subscription paywall and sends a chosen plan down one of two payment paths:
 * Google billing through BillingManager, or an SSL payment started by initSslPayment once an
 * agreement sheet is confirmed. PaywallViewModel owns the screen state. The composable turns that
 * state's flags into sheets, dialogs, a processing overlay and snackbars, and passes billing
 * callbacks back to the view model and PurchaseHandler. Restore progress is tracked here with two
 * flags and a callback counter. Each success path stores the price and ends by calling
 * onPaymentSuccess.
 */
package app.obrevik.vpn.presentation.screens.paywall

import android.content.Context
import alnolia.AnalyticsHelper
import alnolia.BillingManager
import alnolia.LocalColors as LocalAppColors
import alnolia.PaywallTypography
import alnolia.PlanInfo
import alnolia.PurchaseHandler
import app.obrevik.vpn.R
import alnolia.SslPaymentListener
import alnolia.UserDefaults
import alnolia.ViewModelFactory
import alnolia.VpnStatus

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaymentType
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.components.FailureModal
import app.obrevik.vpn.presentation.screens.paywall.components.PlanInfoDialog
import app.obrevik.vpn.presentation.screens.paywall.components.SslAgreementSheet
import app.obrevik.vpn.presentation.ui.MainActivity

import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.launch

/**
 * Opening on initialTab selects that tab. A non-blank initialPackageId matching a package's skuId
 * selects that package, and for a Google plan it starts the purchase as soon as billing products
 * are loaded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallPremiumLoyalScreen(
    onBack: () -> Unit,
    initialTab: PaywallTab = PaywallTab.PREMIUM,
    initialPackageId: String = "",
    onPaymentSuccess: () -> Unit,
    viewModel: PaywallViewModel = viewModel(factory = ViewModelFactory()),
) {

    // Read once and kept for the life of this composition, so a connection change while the screen
    // is open is not reflected; the same holds for isLoggedIn below.
    val isConnected = remember { VpnStatus.isConnected() }

    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The cast throws ClassCastException unless the composition's context is MainActivity itself,
    // which BillingManager and runOnUiThread below rely on.
    val activity = context as MainActivity
    val isLoggedIn = remember { MelmezaSDK.localStorage.isLoggedIn }
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val userDefaults = UserDefaults()
    // Recomputed on every recomposition; both the stored user name and the password must be
    // non-empty.
    val hasCredentials = userDefaults.getUserName().isNotEmpty() && userDefaults.getUserPassword().isNotEmpty()

    // Tracks whether a restore operation is in progress.
    var isRestoring by remember { mutableStateOf(false) }
    // True while a restore started from this screen is running; hides the processing overlay.
    var isRestoringLocally by remember { mutableStateOf(false) }
    // Set only by onRestoreNotFound and cleared by either button of its dialog.
    var showNoPurchasesDialog by remember { mutableStateOf(false) }
    // Counts finished restore callbacks so the LaunchedEffect below can end the restore.
    val restoreDoneCount = remember { mutableIntStateOf(0) }
    // Any increment ends the global restore flag; the key starts at 0, so the first launch does
    // nothing. onPurchaseError also increments it, so a purchase failure clears isRestoring too.
    LaunchedEffect(restoreDoneCount.intValue) {
        if (restoreDoneCount.intValue > 0) {
            isRestoring = false
        }
    }
    // The local flag is cleared on success, on an error, or in onRestoreNotFound, whichever comes
    // first.
    LaunchedEffect(uiState.paymentSuccess) {
        if (uiState.paymentSuccess) {
            isRestoringLocally = false
        }
    }
    LaunchedEffect(uiState.paymentError) {
        if (uiState.paymentError != null) {
            isRestoringLocally = false
        }
    }
    // True when ANY restore operation is in progress (local or global)
    val isRestoringAny = isRestoring || isRestoringLocally
    // Pushes the requested tab into the view model once for each distinct initialTab value.
    LaunchedEffect(initialTab) {
        viewModel.onTabSelected(initialTab)
    }
    // Runs alongside the effect at the success key above. A package with a free trial logs a trial
    // start with a fixed "5 days" duration; any other package logs both a subscription and a
    // purchase event, the latter with an empty transaction id when there is no pending payment
    // data.
    LaunchedEffect(uiState.paymentSuccess) {
        if (uiState.paymentSuccess) {
            val selectedPackage = uiState.selectedPackage
            if (selectedPackage != null) {
                userDefaults.setLastPurchasedPrice(selectedPackage.price)

                if (selectedPackage.hasFreeTrial) {
                    AnalyticsHelper.logStartTrial(
                        context = context,
                        productId = selectedPackage.skuId,
                        price = selectedPackage.priceValue,
                        currency = selectedPackage.currencyCode,
                        trialDuration = "5 days"
                    )
                } else {
                    AnalyticsHelper.logSubscriptionPurchased(
                        context = context,
                        price = selectedPackage.priceValue,
                        currency = selectedPackage.currencyCode,
                        productId = selectedPackage.skuId
                    )
                    AnalyticsHelper.logPurchase(
                        context,
                        uiState.pendingPaymentData?.transactionId ?: "",
                        selectedPackage.priceValue,
                        selectedPackage.currencyCode,
                        selectedPackage.skuId
                    )
                }
            }
            // Resetting the flag first means the effect, relaunched with the new key, sees false
            // and does not log or navigate a second time.
            viewModel.clearPaymentSuccess()
            onPaymentSuccess()
        }
    }
    // Guests get the static package list, which the view model loads using local user defaults.
    LaunchedEffect(isLoggedIn) {
        if (!isLoggedIn) {
            viewModel.loadStaticPackagesForGuest(userDefaults)
        }
    }
    // Created and connected only once, because remember has no keys: it takes uiState.staticSkuIds
    // as they are at that moment, and its callbacks keep the hasCredentials value and UserDefaults
    // instance from that first pass. Purchase and restore successes both go through
    // PurchaseHandler.onPurchaseCompleted; errors show a snackbar.
    val billingManager = remember {
        BillingManager(
            activity = activity,
            skuIds = uiState.staticSkuIds,
            onProductsLoaded = viewModel::onBillingProductsLoaded,
            onPurchaseSuccess = { purchase ->
                PurchaseHandler.onPurchaseCompleted(activity, hasCredentials, viewModel, userDefaults, onPaymentSuccess)
            },
            onPurchaseError = { message ->
                restoreDoneCount.intValue++
                scope.launch { snackbarHostState.showSnackbar(message) }
            },
            onRestoreSuccess = { purchase ->
                restoreDoneCount.intValue++
                PurchaseHandler.onPurchaseCompleted(activity, hasCredentials, viewModel, userDefaults, onPaymentSuccess)
            },
            onRestoreNotFound = {
                activity.runOnUiThread {
                    // The counter bump, the flag resets and the dialog flag run inside
                    // runOnUiThread, so this Compose state is written on the main thread.
                    restoreDoneCount.intValue++
                    isRestoring = false
                    if (isRestoringLocally) {
                        isRestoringLocally = false
                    }
                    showNoPurchasesDialog = true
                }
            }
        ).also { it.startConnection() }
    }
    // Keyed on packages and billing products, so it reruns as each arrives. Example: packages load
    // first, so the package is selected but nothing launches; billing products then arrive, the
    // effect reruns and the Google purchase starts. Other payment types are only selected.
    LaunchedEffect(initialPackageId, uiState.packages, uiState.billingProducts) {
        if (initialPackageId.isNotBlank() && uiState.packages.isNotEmpty()) {
            val pkg = uiState.packages.firstOrNull { it.skuId == initialPackageId }
            if (pkg != null) {
                viewModel.onPackageSelected(pkg)
                val hasBillingProducts = uiState.billingProducts.subscriptions.isNotEmpty() || uiState.billingProducts.oneTimePurchases.isNotEmpty()
                if (pkg.paymentType == PaymentType.GOOGLE && hasBillingProducts) {
                    billingManager.launchPurchase(pkg, uiState.billingProducts)
                }
            }
        }
    }
    // Runs when the screen leaves composition and reads the current state: the billing connection
    // is closed only if the selected payment type is GOOGLE then.
    DisposableEffect(Unit) {
        onDispose {
            if (uiState.selectedPaymentType == PaymentType.GOOGLE) {
                billingManager.endConnection()
            }
        }
    }
    // Both lists come from the same packages; only the one for the selected tab is filled and the
    // other stays empty. In the filled list the best-value plan is moved to the centre.
    val premiumItems = remember(uiState.packages, uiState.selectedTab) {
        if (uiState.selectedTab == PaywallTab.PREMIUM) {
            moveBestValueToCenter(uiState.packages.map { it.toPlanInfo() })
        } else emptyList()
    }

    val loyalItems = remember(uiState.packages, uiState.selectedTab) {
        if (uiState.selectedTab == PaywallTab.LOYAL) {
            moveBestValueToCenter(uiState.packages.map { it.toPlanInfo() })
        } else emptyList()
    }

    val showPremiumFeature = MelmezaSDK.localStorage.premiumSubscriptionFeature
    val premiumFeatures = uiState.premiumFeatures
    val loyalFeatures = uiState.loyalFeatures
    // skipPartiallyExpanded makes both sheets open straight to full height.
    val paymentMethodSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val sslAgreementSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Animates the sheet to follow the view model flag; when the flag is false on first
    // composition, hide runs too.
    LaunchedEffect(uiState.showPaymentMethodSheet) {
        if (uiState.showPaymentMethodSheet) {
            scope.launch { paymentMethodSheetState.show() }
        } else {
            scope.launch { paymentMethodSheetState.hide() }
        }
    }

    LaunchedEffect(uiState.showSslAgreementSheet) {
        if (uiState.showSslAgreementSheet) {
            scope.launch { sslAgreementSheetState.show() }
        } else {
            scope.launch { sslAgreementSheetState.hide() }
        }
    }

    // loyalItems go to the reviews parameter and loyalFeatures to benefits. The back button shows
    // while any restore runs, and a restore click sets both flags before asking billing to
    // restore.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { _ ->
        PaywallPremiumLoyalContent(
            isConnected = isConnected,
            packages = premiumItems,
            features = premiumFeatures,
            benefits = loyalFeatures,
            reviews = loyalItems,
            viewModel = viewModel,
            uiState = uiState,
            onClose = onBack,
            launcher = { packageItem, billingProducts ->
                billingManager.launchPurchase(packageItem, billingProducts)
            },
            showBackButton = isRestoringAny,
            onRestoreClick = {
                isRestoring = true
                isRestoringLocally = true
                billingManager.restorePurchases()
            },
        )
    }

    if (uiState.showPaymentMethodSheet) {
        // With no selected package the whole composable returns here, so nothing below it (SSL
        // sheet, overlay, failure modals) is composed on that pass.
        val selectedPackage = uiState.selectedPackage ?: return
        val planInfo = selectedPackage.toPlanInfo()

        PlanInfoDialog(
            planInfo = planInfo,
            selectedPackage = selectedPackage,
            billingProducts = uiState.billingProducts,
            inAppEnabled = uiState.isInAppEnabled,
            sslEnabled = uiState.isSslEnabled,
            onContinue = {
                if (uiState.selectedPaymentType == PaymentType.GOOGLE) {
                    // For Google, the sheet is dismissed before the billing flow starts; other
                    // payment types go to the view model together with the context.
                    viewModel.onPaymentMethodSheetDismissed()
                    billingManager.launchPurchase(selectedPackage, uiState.billingProducts)
                } else {
                    viewModel.onPaymentMethodSelected(uiState.selectedPaymentType, selectedPackage, context)
                }
            },
            onViewFeatures = {
                viewModel.onPaymentMethodSheetDismissed()
            },
            onDismiss = viewModel::onPaymentMethodSheetDismissed,
        )
    }
    if (uiState.showSslAgreementSheet) {
        ModalBottomSheet(
            onDismissRequest = viewModel::onSslAgreementDismissed,
            sheetState = sslAgreementSheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // Arguments are positional: the amount falls back to an empty string and the day count
            // may be null. The confirm callback hides the sheet and then starts the SSL payment
            // only if a package is still selected.
            SslAgreementSheet(
                scope,
                sslAgreementSheetState,
                uiState.selectedPackage?.amount ?: "",
                uiState.selectedPackage?.numberOfDay,
                { _, _ ->
                    scope.launch { sslAgreementSheetState.hide() }
                    val selectedPackage = uiState.selectedPackage
                    if (selectedPackage != null) {
                        // The price value is sent as a string and parsed back to a Double in
                        // initSslPayment; a missing pending transaction id becomes an empty
                        // string.
                        initSslPayment(
                            context,
                            selectedPackage.priceValue.toString(),
                            uiState.pendingPaymentData?.transactionId ?: "",
                            { _, _ ->
                                userDefaults.setLastPurchasedPrice(selectedPackage.price)
                                // Success mirrors the Google path: store the price, let the view
                                // model finish with hasCredentials, then leave through
                                // onPaymentSuccess. Failure only shows a snackbar.
                                viewModel.onSslPaymentCompleted(hasCredentials)
                                onPaymentSuccess()
                            },
                            { error ->
                                scope.launch { snackbarHostState.showSnackbar(error) }
                            },
                        )
                    }
                },
                viewModel::onSslAgreementDismissed,
            )
        }
    }
    // A half-transparent black scrim with a spinner covers the content while the view model
    // processes a payment, but not during a restore started from this screen.
    if (uiState.isProcessingPayment && !isRestoringLocally) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = Color.White
            )
        }
    }
    // Both buttons only close the dialog; nothing is retried.
    if (showNoPurchasesDialog) {
        val restorePurchaseText = stringResource(R.string.no_purchases_found_to_restore)
        val viewMyPlanText = stringResource(R.string.ok)
        FailureModal(
            onClose = { showNoPurchasesDialog = false },
            onAction = { showNoPurchasesDialog = false },
            message = restorePurchaseText,
            buttonTitle = viewMyPlanText
        )
    }
    // An empty error string is replaced by the generic message. Both buttons clear the error in
    // the view model, which removes the modal.
    uiState.paymentError?.let { error ->
        val displayError = error.ifEmpty { stringResource(R.string.something_went_wrong) }
        val viewMyPlanText = stringResource(R.string.ok)
        FailureModal(
            onClose = viewModel::clearPaymentError,
            onAction = viewModel::clearPaymentError,
            message = displayError,
            buttonTitle = viewMyPlanText
        )
    }
}

/**
 * Tab pill: a white background and blue text when selected, otherwise transparent with secondary
 * text. Clipping after the background keeps the click ripple inside the rounded shape, and padding
 * after clickable makes the whole padded pill respond to taps.
 */
@Composable
fun RowScope.TabItem(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor = if (isSelected) Color.White else Color.Transparent
    val cornerRadius = 16.dp
    Box(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .clip(RoundedCornerShape(cornerRadius))
            .clickable(
                indication = LocalIndication.current,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onClick() },
            )
            .padding(horizontal = 29.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = if (isSelected) {
                LocalAppColors.current.textBluePrimary
            } else {
                LocalAppColors.current.textSecondary
            },
            style = PaywallTypography.bodySmall,
        )
    }
}

/**
 * Maps a package to a list plan by argument position. bestValue fills two consecutive arguments,
 * and one flag is set by whether highlightedText is non-empty.
 */
fun PackageItem.toPlanInfo(): PlanInfo = PlanInfo(
    name,
    subTitle,
    price,
    highlightedText,
    highlightedText.isNotEmpty(),
    bestValue,
    bestValue,
    skuId,
)

private fun initSslPayment(
    context: Context,
    amount: String,
    transactionId: String,
    onSuccess: (String, String) -> Unit,
    onFailure: (String) -> Unit,
) {
    val mmkv: MMKV = MMKV.mmkvWithID("PREFS_PRIVATE")
    val storeId = mmkv.decodeString("storeUser") ?: ""
    val storePassword = mmkv.decodeString("storePass") ?: ""
    val initialization = SSLCommerzInitialization(
        storeId,
        storePassword,
        amount.toDouble(),
        "USD",
        transactionId,
        "Service",
        "LIVE",
    )
    IntegrateSSLCommerz.getInstance(context)
        .addSSLCommerzInitialization(initialization)
        .buildApiCall(SslPaymentListener(onSuccess, onFailure))
}

// Moves the first best-value plan to the middle of the list.
fun moveBestValueToCenter(items: List<PlanInfo>): List<PlanInfo> {
    // Returns the input unchanged when no plan is best value (an empty list included) or when that
    // plan already sits at size / 2. Example with five plans and the best value at index 0: center
    // is 2, removal leaves four, and inserting at 2 puts it in the middle. With four plans and the
    // best value at 3, it ends at index 2.
    val bestIndex = items.indexOfFirst { it.isBestValue }.takeIf { it >= 0 } ?: return items
    val center = items.size / 2
    if (bestIndex == center) return items
    val result = items.toMutableList()
    // After removal the list holds size - 1 items, and center is at most size - 1 for any
    // non-empty list, so the insert index is always valid.
    result.add(center, result.removeAt(bestIndex))
    return result
}
