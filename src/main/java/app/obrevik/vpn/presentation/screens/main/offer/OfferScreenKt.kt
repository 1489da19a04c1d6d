/*
 * Renders the offer tab. OfferScreen decides whether to open a link before showing the list.
 * OfferListContent checks connectivity and wires OfferViewModel's state flows into
 * offerStateContent, which maps each OfferState to a skeleton, an empty message, an error view or
 * the list built by offerDataContent. Data flows down from the view model's StateFlows as plain
 * parameters, and user actions flow back up as lambdas that call load() or clear a popup flag. The
 * view model's init already starts a load, and the LaunchedEffect here calls load() again, which
 * the view model's own guard ignores while the first fetch is still running.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import alnolia.AppContext
import alnolia.InterFontFamily as AppFontFamily
import alnolia.LinkHandler
import alnolia.LocalColors
import alnolia.ShimmerBox as SkeletonBox
import alnolia.ViewModelFactory
import alnolia.isTablet
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.components.FailureModal as ErrorContent
import app.obrevik.vpn.presentation.screens.main.offer.components.FlashOfferSection
import app.obrevik.vpn.presentation.screens.main.offer.components.TopOfferSlider
import app.obrevik.vpn.domain.model.OfferScreenData

@Composable
fun OfferScreen(
    userName: String,
    openOfferUrl: OfferUrlType
) {
    val context = LocalContext.current

    // Both branches end in the same list; the only difference is that CUSTOM_TAB also hands
    // userName to LinkHandler as a side effect.
    when (openOfferUrl) {
        OfferUrlType.NONE -> {

            OfferListContent()
        }

        OfferUrlType.CUSTOM_TAB -> {
            // Keyed on userName, so the link is handled on first composition and again only when
            // userName changes, not on every recomposition.
            LaunchedEffect(userName) {
                LinkHandler.handleLink(
                    context,
                    userName

                )
            }


            OfferListContent()
        }
    }
}


@Composable
fun OfferListContent(
    onRetry: () -> Unit = {}
) {
    // Connectivity is checked once, against the application context; without one the device counts as online
    val isOnline = remember {
        val appContext = AppContext.context
        if (appContext == null) {
            true
        } else {
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            // Online needs an active network that reports the internet capability; a missing
            // network or null capabilities both yield false, which shows RetryRow instead of
            // creating the view model.
            if (activeNetwork != null) {
                manager.getNetworkCapabilities(activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
        }
    }
    // Because isOnline is remembered without keys, this branch does not change by itself while the
    // composable stays in composition, even if the connection comes back.
    if (isOnline) {

        val context = LocalContext.current

        val viewModel = viewModel<OfferViewModel>(factory = ViewModelFactory())

        // Show the loading state again when the stored user differs from the one the offers belong to
        remember {
            val storedUserName = viewModel.prefs.decodeString("userName")
            if ((storedUserName ?: "") != viewModel.userName) {
                viewModel.uiStateFlow.value = OfferState.Loading
            }
        }

        val isLoadingState = viewModel.uiState.collectAsStateWithLifecycle()

        val isAfterConnectPopup = viewModel.afterConnectPopup.collectAsStateWithLifecycle()

        val isServerLockPopup = viewModel.serverLockPopup.collectAsStateWithLifecycle()

        val isLoyalLockedPopup = viewModel.loyalLockPopup.collectAsStateWithLifecycle()

        // The Unit key makes this run once per entry into composition; if the fetch started by
        // init is still active, load() returns early, so only one request runs at a time.
        LaunchedEffect(Unit) {
            viewModel.load()
        }


        // The dismiss lambdas write false straight into the view model's mutable popup flows, and
        // the StateFlows collected above report that back, so the popup goes away on the next
        // recomposition.
        offerStateContent(
            uiState = isLoadingState.value,
            isAfterConnectPopup = isAfterConnectPopup.value,
            serverLockPopup = isServerLockPopup.value,
            isLoyalLockedPopup = isLoyalLockedPopup.value,
            onRetry = viewModel::load,
            onDismissAfterConnect = { viewModel.afterConnectPopupFlow.value = false },
            onDismissServerLock = { viewModel.serverLockPopupFlow.value = false },
            onDismissLoyalLock = { viewModel.loyalLockPopupFlow.value = false }
        )

    } else {
        RetryRow()
    }
}

@Composable
fun offerStateContent(
    uiState: OfferState,
    isAfterConnectPopup: Boolean,
    serverLockPopup: Boolean,
    isLoyalLockedPopup: Boolean,
    onRetry: () -> Unit,
    onDismissAfterConnect: () -> Unit,
    onDismissServerLock: () -> Unit,
    onDismissLoyalLock: () -> Unit
) {
    // Popup content exists only in the Content state, so in Loading, Empty or Error a raised popup
    // flag shows nothing.
    val data = (uiState as? OfferState.Content)?.data
    // The three popups are checked independently, so more than one can be composed at once when
    // several flags are true and their content is non-null.
    if (isAfterConnectPopup) {
        data?.popupAfterConnect?.let {
            ContentPopup(
                popupContent = it,
                onDismiss = onDismissAfterConnect

            )
        }
    }
    if (serverLockPopup) {
        data?.serverLockPopup?.let {
            ContentPopup(
                popupContent = it,
                onDismiss = onDismissServerLock
            )
        }
    }
    if (isLoyalLockedPopup) {
        data?.loyalServerLockPopup?.let {
            ContentPopup(
                popupContent = it,
                onDismiss = onDismissLoyalLock
            )
        }
    }
    Box(Modifier.fillMaxSize()) {

        when (uiState) {
            is OfferState.Loading -> {
                loadingSkeleton()
                // Leaves the Box lambda so nothing else is drawn for Loading.
                return@Box
            }

            is OfferState.Empty -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalColors.current.surface, RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.nothing_to_explore_yet),
                            color = LocalColors.current.textPrimary,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFontFamily,
                            letterSpacing = (-0.43).em,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp
                        )

                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = stringResource(R.string.offers_coming_soon),
                            color = LocalColors.current.textSecondary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                            letterSpacing = (-0.08).em,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }
                }
            }

            is OfferState.Error -> {
                // The skeleton is drawn first and ErrorContent second, so the error view is
                // layered over the placeholder inside the same Box.
                loadingSkeleton()
                // Retry is passed to both of the first two callback parameters, so either action
                // reruns load().
                ErrorContent(
                    onRetry,
                    onRetry,
                    R.drawable.ic_errror,
                    stringResource(R.string.error),
                    "Failed to load offers. Please try again.",
                    stringResource(R.string.retry)
                )

            }

            is OfferState.Content -> {
                offerDataContent(
                    content = uiState.data
                )
            }
        }
    }
}

@Composable
fun offerDataContent(
    content: OfferScreenData
) {
    val context = LocalContext.current

    val isLargeScreen = isTablet()

    // On tablets the whole list gets 16dp padding on every side; on phones it gets none.
    val sectionModifier = Modifier
        .fillMaxSize()
        .background(LocalColors.current.surface, RectangleShape)
        .padding(if (isLargeScreen) 16.dp else 0.dp)

    // The slider and the flash section are one lazy item each, so each is composed as a whole once
    // it scrolls into view; the 32dp bottom padding keeps the last section clear of the list's
    // end.
    LazyColumn(
        modifier = sectionModifier,
        contentPadding = PaddingValues(bottom = 32.dp)
    ) {
        item { TopOfferSlider(content.offerSliderImages, context) }
        item { FlashOfferSection(content.flashOffers, context) }
    }

}


@Composable
fun loadingSkeleton() {
    // Laid out top to bottom: a 16dp gap, a 150dp banner, a 20dp gap, then three groups of an 18dp
    // title bar at 40% width, a 12dp gap, a row of three 140x120dp cards and a 20dp gap. That
    // comes to 186 + 3 × 170 = 696dp, and fillMaxSize fills the rest with the surface colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.surface, RectangleShape)
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(150.dp),
            shape = RoundedCornerShape(12.dp)
        )

        Spacer(modifier = Modifier.height(20.dp))

        repeat(3) {
            SkeletonBox(
                modifier = Modifier
                    .height(18.dp)
                    .fillMaxWidth(0.4f)
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Three 140dp cards with two 12dp gaps make each row 444dp wide.
                repeat(3) {
                    SkeletonBox(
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
