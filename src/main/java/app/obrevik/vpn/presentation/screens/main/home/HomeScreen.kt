package app.obrevik.vpn.presentation.screens.main.home

import android.content.Context
import alnolia.ConnectionHelper
import alnolia.DismissState
import alnolia.ExpiredaAndAdServerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.presentation.ConnectionViewModel
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.ImageResult
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class HomeSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onWatchAd: (dismissState: DismissState) -> Unit,
    private val onUpgrade: (dismissState: DismissState) -> Unit,
    private val viewModel: ConnectionViewModel,
    private val server: VpnServer,
    private val helper: ConnectionHelper,
    private val context: Context,
    private val protocolName: String,
    private val dismissState: DismissState,
){
    @Composable
    operator fun invoke(
                modalBottomSheetScope: Any?,
                composer: Any?,
                i: Int
            ) {

        val connectToFree = stringResource(R.string.connect_to_free_server)
        val freeServerContinue =
            stringResource(R.string.to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium)
        val upgrade = stringResource(R.string.upgrade_to_premium)
        val watchAd = stringResource(R.string.watch_ad_continue)



        // The sheet is hidden before onWatchAd runs, because hide() suspends until the sheet has
        // finished closing.
        val onWatchAdClick: (() -> Unit) = remember(scope, sheetState, onWatchAd) {
                {
                    scope.launch {
                        sheetState.hide()
                        onWatchAd(dismissState)
                    }
                }
        }

        // This path leaves the sheet open, and onUpgrade runs only after the logging below
        // completes.
        val onUpgradeClick: (() -> Unit) =
            remember(scope, sheetState, onUpgrade, viewModel, server, helper, context, protocolName) {
                {

                    // If the IP lookup or the analytics call throws, this coroutine ends and
                    // onUpgrade is not called.
                    scope.launch {
                        logServerConnection(context, server, protocolName)

                        onUpgrade(dismissState)
                    }
                }

            }

        val onDismissClick: (() -> Unit) =
            remember(scope, sheetState) {
                {
                    scope.launch {
                        sheetState.hide()


                    }
                }
            }


        ExpiredaAndAdServerDialog(
            title = connectToFree,
            message = freeServerContinue,

            upgradePrompt = upgrade,
            watchAdText = watchAd,
            canWatchAd = true,
            onWatchAd = onWatchAdClick,
            onUpgrade = onUpgradeClick,
            onDismiss = onDismissClick
        )
    }
}

private suspend fun logServerConnection(
    context: Context,
    server: VpnServer,
    protocolName: String,
) {
    // Analytics waits for this lookup to return.
    val publicIp = MelmezaSDK.getPublicIpSuspended()


    logServerConnectionAnalytics(context, server, protocolName)
}

private suspend fun hasOffers(offers: List<OfferContent>): Boolean {
    return offers.isNotEmpty()
}

private suspend fun loadImage(
    context: Context,
    url: String,
    imageLoader: ImageLoader,
): ImageResult {
    // Both caches are enabled so the warmed images can be reused from memory or disk later.
    val request = ImageRequest.Builder(context)
        .data(url)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    // This suspends until the load finishes, and Coil returns a load failure as an error result
    // rather than throwing it.
    return imageLoader.execute(request)
}

// Warms the image cache with every mobile image (device_type 1) of the offers.
private suspend fun preloadOfferImages(
    scope: CoroutineScope,
    offers: List<OfferContent>,
    context: Context,
    imageLoader: ImageLoader,
) {
    // Every URL gets its own request, run concurrently in scope. For example, two offers with
    // three and two images, three of them with device_type 1, start three loads. With no offers,
    // this returns at once.
    offers.flatMap { it.images }
        .filter { it.device_type == 1 }
        .map { it.img }
        .map { url ->
            scope.async {
                loadImage(context, url, imageLoader)
            }
        }
        .awaitAll()
}
