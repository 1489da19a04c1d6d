/*
 * Renders an offers screen in Compose that, depending on the URL type, shows a web view, an offer
 * list, or an offer list while opening the URL in a browser custom tab. The list reads its state
 * from a Hilt-provided OfferViewModel. It checks connectivity once, resets stale state, then loads
 * and reports login on first composition. It then switches between empty, loading, error and
 * success views. Three dialog flags from the view model overlay popups taken from the loaded data,
 * and each popup appears only when its flag is set and the success content carries that popup.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import android.net.Uri

import alnolia.LocalAppColors
import alnolia.NetworkExtensions
import alnolia.NoInternetContent
import alnolia.OfferDialog
import alnolia.OfferEmptyState
import alnolia.OfferErrorState
import alnolia.OfferLoadingState
import alnolia.OfferSuccessState
import alnolia.OfferUiState
import alnolia.R
import alnolia.ShimmerBox
import alnolia.WebViewContent
import alnolia.isTablet

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.obrevik.vpn.domain.model.OfferScreenData
import app.obrevik.vpn.presentation.components.FailureModal

@Composable
fun OfferScreen(
    url: String = "",
    type: OfferUrlType = OfferUrlType.NONE,
) {
    // The context is read here so the custom tab launch below can start an activity from it.
    val context = LocalContext.current


    when (type) {
        OfferUrlType.NONE -> {
            OfferListContent()
        }

        OfferUrlType.WEB_VIEW -> {
            WebViewContent(url = url)
        }

        OfferUrlType.CUSTOM_TAB -> {
            // Keying the effect on url opens the tab once per URL value instead of on every
            // recomposition, and opens it again only if the url argument changes.
            LaunchedEffect(url) {
                CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
            }
            // The list is still composed behind the tab, so the screen has content when the user
            // comes back from the browser.
            OfferListContent()
        }
    }
}

@Composable
fun OfferListContent(
    onClick: () -> Unit = {}
) {
    // With no remember keys, connectivity is checked only once while this content stays in
    // composition, so a later network change is not picked up until it leaves and re-enters.
    val isConnected = remember { NetworkExtensions.isConnected() }

    if (!isConnected) {
        NoInternetContent()
        // Returning here means no view model is obtained and nothing is loaded while offline.
        return
    }
    val context = LocalContext.current
    val viewModel: OfferViewModel =
        hiltViewModel()
    // remember makes resetIfStale run once, when this content first enters composition, before the
    // state below is collected.
    remember { viewModel.resetIfStale() }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val showBeforeLoginDialog by viewModel.showAfterLoginDialog.collectAsStateWithLifecycle()
    val showAfterConnectDialog by viewModel.showAfterConnectDialog.collectAsStateWithLifecycle()

    // data is non-null only in the success state, so in every other state the popup blocks below
    // draw nothing.
    val data = (uiState as? OfferUiState)?.let {
        (it as? OfferSuccessState)?.content
    }



    // The Unit key runs load and then onUserLoggedIn once per entry into composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.load()
        viewModel.onUserLoggedIn()
    }
    val showServerLockDialog by viewModel.showServerLockDialog.collectAsStateWithLifecycle()
    // This is kept as a State object rather than delegated, so it is read through .value further
    // down.
    val showLoyalLockDialog = viewModel.showLoyalLockDialog.collectAsStateWithLifecycle()
    Box(modifier = Modifier.fillMaxSize()) {
        when (uiState) {
            is OfferEmptyState -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalAppColors.current.surfacePrimary),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.no_offers_available_right_now),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            is OfferLoadingState -> {
                OfferContentSkeleton()
            }

            is OfferErrorState -> {
                // The skeleton stays under the failure modal, so the screen behind the modal is
                // not blank.
                OfferContentSkeleton()
                FailureModal(
                    onDismiss = { viewModel.onDismissError() },
                    onRetry = { viewModel.onRetryFromError() },
                    icon = R.drawable.ic_errror,
                    title = stringResource(R.string.error),
                    message = (uiState as OfferErrorState).message,
                    retryText = stringResource(R.string.retry),  // modal button text

                )
            }

            is OfferSuccessState -> {
                // The !! holds because data comes from this same uiState being an
                // OfferSuccessState.
                OfferContentView(data!!)
            }

        }

        // The popup needs both the view model flag and a popupAfterConnect in the loaded content,
        // so a set flag with no popup shows nothing.
        if (showAfterConnectDialog) {
            data?.popupAfterConnect?.let { dialog ->
                OfferDialog(dialog = dialog, onDismiss = { viewModel.onDismissAfterConnectDialog() })
            }
        }


        if (showServerLockDialog) {
            data?.serverLockPopup?.let { dialog ->
                OfferDialog(dialog = dialog, onDismiss = { viewModel.onDismissServerLockDialog() })
            }
        }
        if (showLoyalLockDialog.value) {
            data?.loyalServerLockPopup?.let { dialog ->
                OfferDialog(dialog = dialog, onDismiss = { viewModel.onDismissLoyalServerLock() })
            }
        }
    }
}


@Composable
fun OfferContentSkeleton() {
    // The 16dp horizontal padding sets the left edge for the banner and for each title bar.
    val padding = 16.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
            .padding(horizontal = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            shape = RoundedCornerShape(12.dp)
        )

        Spacer(modifier = Modifier.height(20.dp))
        // Each of the three sections is 18dp + 12dp + 120dp + 20dp = 170dp tall. With the 186dp
        // top block, the skeleton comes to about 696dp.
        repeat(3) {
            ShimmerBox(
                modifier = Modifier
                    .height(18.dp)
                    .fillMaxWidth(0.4f),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The row of cards is 3×140dp plus 2×12dp gaps = 444dp wide, so it can run past
                // the screen edge on narrow phones.
                repeat(3) { // Show 3 shimmer cards horizontally
                    ShimmerBox(
                        modifier = Modifier
                            .width(140.dp)
                            .height(120.dp),
                        shape = RoundedCornerShape(12.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun OfferContentView(content: OfferScreenData) {
    val context = LocalContext.current
    // Tablets get 16dp of padding on every side, while phones get none.
    val isTablet = isTablet()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
            .padding(if (isTablet) 16.dp else 0.dp),
        contentPadding = PaddingValues(bottom = 32.dp)
    ) {


        // surveyCard is unwrapped with let and no null check, so the survey item is always added
        // and always comes first.
        content.surveyCard.let { survey ->
            item {
                SurveyCard(
                    survey = survey,
                    onClick = { _, _ -> }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }


        // The banner item, along with its spacer, is added only when bannerCard is non-null.
        content.bannerCard?.let { banner ->
            item {
                HomepageBannerCard(
                    banner = banner,
                    onBannerClick = {}
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
