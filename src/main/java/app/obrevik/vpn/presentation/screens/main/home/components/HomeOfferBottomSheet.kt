/*
 * Shows the offers' images in a bottom sheet, one pager page per image. Two effects run alongside
 * the pager while the sheet is shown: one turns the page every few seconds and one reports each
 * page that comes into view. Both read the same pager state and the same image list that the
 * composable builds.
 */
package app.obrevik.vpn.presentation.screens.main.home.components

import alnolia.Easings
import alnolia.OfferEvent
import alnolia.OfferTracker

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.domain.model.OfferImage

import kotlinx.coroutines.delay

/**
 * The offer sheet on the home screen: the mobile images (device_type 1) of the home-slider offers
 * in a pager that turns by itself; a tap opens the image's link; each page shown is tracked.
 */
@Composable
fun HomeOfferBottomSheet(offers: List<OfferContent>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Each image is paired with its URL in the order of offers and then images, and images whose
    // device_type is not 1 are dropped.
    val imageRes: List<Pair<OfferImage?, String>> =
        offers.flatMap { it.images }.filter { it.device_type == 1 }.map { it to it.img }
    // With no images nothing is shown, and neither effect starts, so the modulo by the list size
    // later never divides by zero.
    if (imageRes.isEmpty()) return
    val imagePagerState = rememberPagerState { imageRes.size }
    // Both effects are keyed on the pager state, so they restart only when that object changes and
    // are cancelled when the sheet leaves composition.
    LaunchedEffect(imagePagerState) { autoScrollImagePager(imagePagerState, imageRes) }
    LaunchedEffect(imagePagerState) {
        // snapshotFlow emits the current page once at start and again on each change, so the page
        // shown on opening is tracked too.
        snapshotFlow { imagePagerState.currentPage }.collect { onPagerImageSelected(imagePagerState, imageRes) }
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        HorizontalPager(state = imagePagerState, modifier = Modifier.fillMaxWidth().height(220.dp)) { page ->
            val (image, url) = imageRes[page]
            AsyncImage(
                model = url,
                contentDescription = image?.title,
                modifier = Modifier.fillMaxWidth().clickable {
                    // A null or empty link makes the tap do nothing. NEW_TASK lets the view intent
                    // start even when the context is not an activity.
                    image?.onclick_link?.takeIf { it.isNotEmpty() }?.let {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                },
            )
        }
    }
}

private suspend fun autoScrollImagePager(
    imagePagerState: PagerState,
    imageRes: List<Pair<OfferImage?, String>>
) {
    // Loops until the coroutine is cancelled, which happens with its LaunchedEffect.
    while (true) {
        delay(3500L)
        // While the user is dragging, this turn is skipped and the next try comes after another
        // 3.5 s wait.
        if (!imagePagerState.isScrollInProgress) {
            // The index wraps: with 3 images, page 2 goes to (2+1) % 3 = 0.
            val next = (imagePagerState.currentPage + 1) % imageRes.size
            imagePagerState.animateScrollToPage(
                page = next,
                animationSpec = tween(durationMillis = 600, easing = Easings.pagerEasing)
            )
        }
    }
}

private suspend fun onPagerImageSelected(
    imagePagerState: PagerState,
    imageRes: List<Pair<OfferImage?, String>>
) {
    val page = imagePagerState.currentPage
    // getOrNull returns null for a page past the list's end, and entries with a null image are not
    // reported.
    imageRes.getOrNull(page)?.let { (slot, _) ->
        if (slot != null) {
            OfferTracker.track(
                OfferEvent(
                    offer_id     = slot.content_id.toString(),
                    offer_name   = slot.title.orEmpty(),
                    placement_id = "home_banner",
                    sp_id        = 1
                )
            )
        }
    }
}
