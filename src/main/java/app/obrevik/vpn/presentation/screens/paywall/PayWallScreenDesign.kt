/*
 * Shows the full paywall screen. It turns the view model's state into failure modals, a reviews
 * pager that advances by itself, scaffold content and a dimmed progress overlay. A billing manager
 * is built once per composition from SKU ids in the SDK's local storage plus two fixed ids. Its
 * callbacks feed purchases back into the view model and update local restore flags. Those flags,
 * including a completion counter, are shared between the callbacks and the effects that react to
 * them, and the billing connection is closed when the screen leaves composition.
 */
package app.obrevik.vpn.presentation.screens.paywall

import android.util.Log
import alnolia.BillingManager
import alnolia.ViewModelFactory
import alnolia.PurchaseSession
import alnolia.TrialTimelineItem
import alnolia.isTablet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.presentation.components.FailureModal
import app.obrevik.vpn.presentation.ui.MainActivity
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.launch

@Composable
fun PaywallScreenFullView(
    onNavigateBack: () -> Unit,
    onContinueClicked: () -> Unit,
    viewModel: PayWallContentViewModel = viewModel(factory = ViewModelFactory()),
    onPaymentSuccess: () -> Unit,
) {
    val uiState by viewModel.content.collectAsStateWithLifecycle()
    val data = uiState.content
    var isRestoring by remember { mutableStateOf(false) }
    var isRestoringLocally by remember { mutableStateOf(false) }
    var noPurchasesFound by remember { mutableStateOf(false) }
    // A counter is used rather than a boolean so that every finished restore changes the effect
    // key below, even if the previous completion was never reset.
    var restoreDoneCount by remember { mutableIntStateOf(0) }

    // Any finished restore attempt ends the restoring state
    LaunchedEffect(restoreDoneCount) {
        // The key starts at 0, so the first composition does nothing; the first callback moves it
        // to 1 and restarts the effect, which clears isRestoring.
        if (restoreDoneCount > 0) {
            isRestoring = false
        }
    }

    LaunchedEffect(uiState.paymentSuccess) {
        if (uiState.paymentSuccess) {
            isRestoringLocally = false
            // The flag is read as a key, so this fires once per false-to-true change; the clearing
            // effect further down lets a later success trigger it again.
            onPaymentSuccess()
        }
    }

    LaunchedEffect(uiState.paymentError) {
        if (uiState.paymentError != null) {
            isRestoringLocally = false
        }
    }

    val isLoading = isRestoring || isRestoringLocally

    val reviews = data?.reviews ?: emptyList()
    val isTablet = isTablet()
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        pageCount = { reviews.size },
        initialPage = 0
    )
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()

    // Auto-advance the reviews pager every 3 seconds
    androidx.compose.runtime.LaunchedEffect(pagerState.currentPage, reviews.size) {
        if (reviews.size > 1) {
            kotlinx.coroutines.delay(3000)
            // Wraps to the first review after the last, e.g. with 4 reviews on page 3, (3 + 1) % 4
            // = 0. The effect is keyed on currentPage, so each completed scroll, or a manual
            // swipe, restarts the 3-second wait.
            val nextPage = (pagerState.currentPage + 1) % reviews.size
            coroutineScope.launch {
                pagerState.animateScrollToPage(
                    nextPage,
                    pageOffsetFraction = 0f,
                    animationSpec = androidx.compose.animation.core.tween(500)
                )
            }
        }
    }

    // Only set by onRestoreNotFound; both modal buttons simply hide it again.
    if (noPurchasesFound) {
        FailureModal(
            onClose = { noPurchasesFound = false },
            onAction = { noPurchasesFound = false },
            title = stringResource(R.string.no_purchases_found_to_restore),
            buttonTitle = stringResource(R.string.ok)
        )
    }

    // A non-null error keeps the modal on screen until clearError is called; an empty message
    // falls back to the generic text.
    uiState.error?.let { msg ->
        FailureModal(
            onClose = { viewModel.clearError() },
            onAction = { viewModel.clearError() },
            title = msg.ifEmpty {
                stringResource(R.string.something_went_wrong)
            },
            buttonTitle = stringResource(R.string.ok)
        )
    }
    val context = LocalContext.current
    // Requires the screen to be hosted in MainActivity; any other context makes this cast throw.
    val activity = context as MainActivity
    // Computed once with no keys, so later changes to the stored SKU string are not picked up
    // while this composition lives.
    val ids = remember {
        // Splits a comma-separated list and drops blanks, e.g. "a, b,,c" becomes ["a", "b", "c"].
        val subs = (MelmezaSDK.localStorage.skuIDs)
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        // The parsed ids go in the first list; the second list is always the same two ids.
        StaticSkuIds(
            subs,
            listOf("two_years", "life_time")
        )
    }
    val cardItems = listOf(
        TrialTimelineItem(
            stringResource(R.string.today_full_premium_access),
            stringResource(R.string.enjoy_all_premium_features_with_ad_free_streaming_faster_servers_exclusive_features_and_more),
            R.drawable.ic_diamond_trial
        ),
        TrialTimelineItem(
            stringResource(R.string.after_5_days_continue_as_free),
            stringResource(R.string.you_ll_be_automatically_moved_to_the_free_plan_with_limited_vpn_features_no_charges_no_surprises),
            R.drawable.ic_alert_trial
        ),
        TrialTimelineItem(
            stringResource(R.string.upgrade_anytime),
            stringResource(R.string.purchase_and_restore_full_premium_access_whenever_you_re_ready),
            R.drawable.ic_button_trial
        )
    )
    val purchaseSession = PurchaseSession()
    val snackbarHostState = remember { SnackbarHostState() }
    // Kept across recompositions, so the callbacks keep the purchaseSession, activity and ids from
    // the composition in which it was created; the connection starts as soon as it is built.
    val billingManager = remember {
        BillingManager(
            activity,
            ids,
            onProductsLoaded = { },
            onPurchaseSuccess = { viewModel.getActiveSubscription(purchaseSession) },
            onPurchaseError = { msg ->
                restoreDoneCount++
                coroutineScope.launch {
                    // The snackbar is shown from a coroutine because showSnackbar suspends until
                    // it is dismissed.
                    snackbarHostState.showSnackbar(msg)
                }
            },
            onRestoreSuccess = { purchase ->
                restoreDoneCount++
                viewModel.verifyPurchase(purchase, purchaseSession, onPaymentSuccess)
            },
            onRestoreNotFound = {
                restoreDoneCount++
                if (isRestoring) {
                    // The no-purchases modal only appears if isRestoring is still true when this
                    // callback runs; otherwise the completion only bumps the counter.
                    isRestoringLocally = false
                    noPurchasesFound = true
                }
            }
        ).also { it.startConnection() }
    }

    DisposableEffect(Unit) {
        // Pairs with startConnection above so the billing connection is closed when the screen
        // leaves composition.
        onDispose { billingManager.endConnection() }
    }

    LaunchedEffect(uiState.paymentSuccess) {
        if (uiState.paymentSuccess) {
            // Resets the success flag so a later success can change this effect's key again.
            viewModel.clearPaymentSuccess()
        }
    }

    androidx.compose.material3.Scaffold(
        content = { innerPadding ->
            PaywallScaffoldContent(
                innerPadding = innerPadding,
                isTablet = isTablet,
                onNavigateBack = onNavigateBack,
                billingManager = billingManager,
                isLoading = isLoading,
                isRestoring = isRestoring,
                isRestoringLocally = isRestoringLocally,
                reviews = reviews,
                pagerState = pagerState,
                cardItems = cardItems,
                data = data,
                uiState = uiState,
                context = context,
                onContinueClicked = onContinueClicked,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    )

    // Loading overlay
    if (uiState.isProcessingPayment && !isRestoringLocally) {

        // The overlay is skipped while a local restore is running, so restore progress is not
        // covered by this dimmed layer.
        Log.d("PaywallScreenFullView","isProcessingPayment: ${uiState.isProcessingPayment}")
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.material3.CircularProgressIndicator(
                color = Color.White
            )
        }
    }

    // Error modal for payment errors
    uiState.paymentError?.let { msg ->
        FailureModal(
            onClose = { viewModel.clearPaymentError() },
            onAction = { viewModel.clearPaymentError() },
            title = msg.ifEmpty {
                // Payment errors use their own modal and clearing call, separate from the general
                // error above.
                stringResource(R.string.something_went_wrong)
            },
            buttonTitle = stringResource(R.string.ok)
        )
    }
}
