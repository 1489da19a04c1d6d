/*
 * Renders the purchase history screen as a scaffold with a back-button header and one of three
 * bodies, chosen by the view model's ui state and a connectivity check. When offline, a centered
 * no-internet message replaces the content and the error dialog is not shown. When online, a
 * shimmer skeleton appears while loading with no purchases yet; otherwise a lazy list of purchased
 * plans appears. A non-null errorMessage in the state shows a failure modal, and both of its
 * actions call the view model's clearError.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.ConnectivityObserver
import alnolia.LocalAppColors
import alnolia.ProfileSubHeader
import alnolia.PurchasedPlan
import alnolia.ShimmerBox
import alnolia.ViewModelFactory
import alnolia.isTablet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.obrevik.vpn.R as Res
import app.obrevik.vpn.presentation.components.AppHeader
import app.obrevik.vpn.presentation.components.FailureModal
import app.obrevik.vpn.presentation.screens.main.profile.components.PaymentHistoryViewModel
import app.obrevik.vpn.presentation.screens.main.profile.components.PurchasedPlanItem

/**
 * onBack returns a Boolean that the header lambda discards, so the header gets a plain Unit
 * callback. The default view model comes from ViewModelFactory.
 */
@Composable
fun PaymentHistoryScreen(
    onBack: () -> Boolean,
    viewModel: PaymentHistoryViewModel = viewModel(factory = ViewModelFactory())
) {
    // Connectivity is checked once when the screen enters composition
    val isConnected = remember { ConnectivityObserver.isConnected() }

    // Collection pauses while the lifecycle is below STARTED, and each new state emitted
    // recomposes the screen through this delegate.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Picks the horizontal content padding: 32 dp on tablets, 24 dp otherwise.
    val isTablet = isTablet()

    Scaffold(
        topBar = {
            AppHeader(
                title = stringResource(Res.string.purchase_history),
                showBackButton = true,
                onBackClick = { onBack() }
            )
        }
    ) { paddingValues ->
        // Content
        if (isConnected) {
            Column(
                modifier = Modifier
                    .background(LocalAppColors.current.backgroundLight)
                    .padding(paddingValues)
            ) {
                // The skeleton needs both conditions, so a reload while purchases are already
                // present keeps the list on screen instead of flashing placeholders. If loading
                // has finished and the list is empty, only the 8 dp spacer renders, with no
                // empty-state text.
                if (uiState.isLoading && uiState.purchases.isEmpty()) {
                    // Show skeleton loading on initial load
                    PaymentHistorySkeleton()
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = if (isTablet) 32.dp else 24.dp)
                    ) {
                        Spacer(modifier = Modifier.height(8.dp))

                        // Purchased Plan section
                        if (uiState.purchases.isNotEmpty()) {
                            // The section header and list appear only when there is at least one
                            // purchase.
                            ProfileSubHeader(stringResource(Res.string.purchased_plan))
                            Spacer(modifier = Modifier.height(12.dp))

                            PurchasedPlanList(
                                plans = uiState.purchases
                            )
                        }
                    }
                }
            }
        } else {
            // Offline branch. isConnected is remembered, so this view stays until the screen
            // leaves composition and is composed again, even if the network returns.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColors.current.backgroundLight)
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(32.dp)
                ) {
                    Icon(
                        painter = painterResource(Res.drawable.ic_no_internet),
                        contentDescription = "No Internet",
                        modifier = Modifier.height(120.dp),
                        tint = LocalAppColors.current.primaryPrimary
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = "اینترنت موجود نیست!",
                        color = LocalAppColors.current.onBackgroundPrimary,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "لطفا اینترنت خود را برای استفاده از تاریخچه خرید بررسی کنید",
                        color = LocalAppColors.current.onBackgroundTertiary,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    // Error handling dialog
    if (isConnected) {
        // A null message shows no dialog. An empty string falls back to the generic resource text,
        // so errorMessage "" displays something_went_wrong rather than a blank modal.
        uiState.errorMessage?.let { errorMessage ->
            val displayErrorMessage = if (errorMessage.isEmpty()) {
                stringResource(Res.string.something_went_wrong)
            } else {
                errorMessage
            }

            // Both the button and the close action route to clearError. The modal stays composed
            // for as long as errorMessage is non-null.
            FailureModal(
                onAction = viewModel::clearError,
                onClose = viewModel::clearError,
                message = displayErrorMessage,
                buttonTitle = stringResource(Res.string.ok)
            )
        }
    }
}

/**
 * Items are keyed by plan id, so rows keep their identity and state when the list changes. Ids
 * must be unique within the list, because LazyColumn rejects duplicate keys. Shimmer is turned off
 * since these are real rows.
 */
@Composable
fun PurchasedPlanList(
    plans: List<PurchasedPlan>
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        items(
            items = plans,
            key = { it.id }
        ) { plan ->
            PurchasedPlanItem(
                plan = plan,
                showShimmerAndShowLoading = false
            )
        }
    }
}

/**
 * Placeholder shown on first load: the same section header as the real content, then itemCount
 * fake rows on a white surface card.
 */
@Composable
fun PaymentHistorySkeleton(
    itemCount: Int = 5
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Purchased Plan header
        ProfileSubHeader(stringResource(Res.string.purchased_plan))

        Spacer(modifier = Modifier.height(12.dp))

        // Card with itemCount placeholder rows
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(LocalAppColors.current.surfaceWhite)
        ) {
            // repeat with itemCount 0 draws no rows, leaving just the header and an empty card.
            repeat(itemCount) { index ->
                PurchasedPlanItemSkeleton()

                // Dividers go only between rows. With the default 5, indices 0 to 3 each get one,
                // for 4 dividers and none after the last row.
                if (index != itemCount - 1) {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = LocalAppColors.current.borderFloating02
                    )
                }
            }
        }
    }
}

/**
 * One fake row shaped like a purchased plan: a 36 dp rounded square for the icon, two stacked bars
 * for name and details, and a fixed 56 dp bar for the price.
 */
@Composable
fun PurchasedPlanItemSkeleton() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Plan icon placeholder
        ShimmerBox(
            Modifier.size(36.dp),
            RoundedCornerShape(8.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives this column the width left after the icon, spacer and price bar. The
        // 0.4 and 0.6 fractions below are therefore fractions of that leftover width, not of the
        // whole row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Plan name placeholder
            ShimmerBox(
                Modifier
                    .height(14.dp)
                    .fillMaxWidth(0.4f)
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Plan details placeholder
            ShimmerBox(
                Modifier
                    .height(11.dp)
                    .fillMaxWidth(0.6f)
            )
        }

        // Plan price placeholder
        ShimmerBox(
            Modifier
                .height(14.dp)
                .width(56.dp)
        )
    }
}
