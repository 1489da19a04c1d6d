/*
 * Renders the membership screen from the view model's uiState, choosing between loading skeletons,
 * an empty state (offline or no subscription) and a list holding the membership card and an
 * upgrade banner. RestorePurchaseManager wraps the whole scaffold: its trigger is wired to the top
 * bar's restore action, and its success and error callbacks report back to the view model. Error
 * messages are shown in a snackbar and then dismissed in the view model, while a no-purchase-found
 * message keeps a failure modal open until the state is cleared. SubscriptionCardSkeleton draws
 * the placeholder card used while loading.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.ConnectivityObserver
import alnolia.LocalAppColors
import alnolia.MmkvStore
import alnolia.ShimmerBox
import alnolia.ViewModelFactory
import alnolia.isTablet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.components.FailureModal
import app.obrevik.vpn.presentation.screens.main.profile.components.MembershipCard
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.MembershipViewModel
import app.obrevik.vpn.presentation.ui.utils.RestorePurchaseManager

@Composable
fun MembershipScreen(
    onBack: () -> Unit,
    onUpgrade: () -> Unit,
    viewModel: MembershipViewModel = viewModel(factory = ViewModelFactory()),
) {

    // Connectivity is read once, on first composition, and remembered, so it does not change while
    // the screen stays open; snackbars are only shown and hosted when it was true at that moment.
    val isConnected = remember {
        ConnectivityObserver.isConnected()
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val tablet = isTablet()

    // Keyed on restoreSuccess, so the effect runs again each time the flag changes; a true value
    // is passed at once to clearRestoreSuccess and nothing else is done with it here.
    LaunchedEffect(uiState.restoreSuccess) {
        if (uiState.restoreSuccess) {
            viewModel.clearRestoreSuccess()
        }
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, so onErrorDismissed runs
    // only after that; if errorMessage changes first, the effect is cancelled and the dismiss call
    // is skipped. When offline the message is left in state, which the "no_internet" branch below
    // reads.
    LaunchedEffect(uiState.errorMessage) {
        if (isConnected)
            uiState.errorMessage?.let {
                snackbarHostState.showSnackbar(it)
                viewModel.onErrorDismissed()
            }
    }

    val noPurchaseFoundMessage = uiState.noPurchaseFoundMessage
    // The modal stays composed for as long as the message is non-null; closing it and pressing its
    // button both call clearState.
    if (noPurchaseFoundMessage != null) {
        FailureModal(
            onClose = viewModel::clearState,
            message = noPurchaseFoundMessage,
            buttonTitle = stringResource(R.string.ok),
            onAction = viewModel::clearState
        )
    }

    // The billing restore stages what it finds; the view model then completes it with the backend.
    RestorePurchaseManager(
        onRestoreSuccess = {
            viewModel.onRestoreSuccess(MmkvStore())
        },
        onError = { message ->
            viewModel.onRestoreError(message)
        }
    ) { trigger, _ ->
        val colors = LocalAppColors.current
        Scaffold(
            topBar = {
                MembershipTopBar(
                    title = stringResource(R.string.membership),
                    parentBg = colors.gold,
                    onBack = onBack,
                    onRestore = { trigger() }
                )
            },
            snackbarHost = {
                if (isConnected)
                    SnackbarHost(hostState = snackbarHostState)
            }
        ) { padding ->

            val subscriptionData = uiState.subscriptionData
            when {
                // Loading is checked before the data, so a reload shows skeletons rather than the
                // empty state.
                uiState.isLoading -> {
                    // While a restore is in progress, loading draws nothing in the content area,
                    // so only the top bar is visible.
                    if (!uiState.isRestoringPurchase) {
                        Column(
                            modifier = Modifier.padding(padding).padding(top = 20.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                            // Three placeholder cards, spaced 20dp apart.
                            repeat(3) {
                                SubscriptionCardSkeleton()
                            }
                        }
                    }
                }

                subscriptionData == null -> {
                    // The exact string "no_internet" selects the offline illustration with a 100dp
                    // icon; any other error, or none, shows the no-subscription state with an 80dp
                    // icon. Both retry through loadSubscription.
                    if (uiState.errorMessage == "no_internet") {
                        EmptySubscriptionState(
                            message = R.string.no_internet,
                            iconRes = R.drawable.no_internet_no_bg,
                            bg = colors.surfaceWhite,
                            iconSize = 100,
                            isTablet = tablet,
                            modifier = Modifier.padding(padding),
                            onRetry = {
                                viewModel.loadSubscription()
                            }
                        )
                    } else {
                        EmptySubscriptionState(
                            message = R.string.no_active_subscription_found,
                            iconRes = R.drawable.ic_empty_state,
                            bg = colors.surfaceWhite,
                            iconSize = 80,
                            isTablet = tablet,
                            modifier = Modifier.padding(padding),
                            onRetry = {
                                viewModel.loadSubscription()
                            }
                        )
                    }
                }

                else -> {
                    // Horizontal content padding is 32dp on tablets and 16dp otherwise, on top of
                    // the scaffold's padding.
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        contentPadding = PaddingValues(vertical = 24.dp, horizontal = if (tablet) 32.dp else 16.dp),
                        modifier = Modifier.fillMaxSize().padding(padding)
                    ) {
                        // The card maps the subscription and the stored session to a
                        // MembershipState (premium, loyal, trial, free, expired, reseller).
                        item {
                            // A new MmkvStore is constructed each time this item composes, just as
                            // onRestoreSuccess constructs its own above.
                            MembershipCard(subscriptionData, MmkvStore())
                        }
                        // The banner is always the final item.
                        item {
                            // The lambda only forwards to the screen's onUpgrade callback.
                            UpgradeBanner(
                                onUpgrade = {
                                    onUpgrade()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SubscriptionCardSkeleton() {
    // Modifier order matters here: the 12dp padding is applied before the background, so it acts
    // as an outer margin, while the 16dp padding after it sits inside the surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .background(LocalAppColors.current.surfaceWhite)
            .padding(16.dp)
    ) {
        // Header row: a title bar at 45% of the width, a 12dp gap, then a 64dp badge whose 9dp
        // corner radius is half its 18dp height, which gives it fully rounded ends.
        Row {
            ShimmerBox(Modifier.height(18.dp).fillMaxWidth(0.45f))
            Spacer(Modifier.width(12.dp))
            ShimmerBox(
                Modifier.height(18.dp).width(64.dp),
                RoundedCornerShape(9.dp)
            )
        }

        Spacer(Modifier.height(20.dp))

        // Each of the three passes draws a 12dp label at 30% width over a 14dp value at 70% width,
        // adding 12+8+14+16 = 50dp, or 150dp for all three.
        repeat(3) {
            ShimmerBox(Modifier.height(12.dp).fillMaxWidth(0.3f))
            Spacer(Modifier.height(8.dp))
            ShimmerBox(Modifier.height(14.dp).fillMaxWidth(0.7f))
            Spacer(Modifier.height(16.dp))
        }
    }
}
