package app.obrevik.vpn.presentation.screens.main.home.components

import alnolia.Easings
import alnolia.OfferEvent
import alnolia.OfferTracker

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

import app.obrevik.vpn.domain.model.OfferImage

import kotlinx.coroutines.delay

/**
 * Loops until the calling coroutine is cancelled. A tick is skipped while the user is scrolling.
 */
private suspend fun autoScrollImagePager(
    imagePagerState: PagerState,
    imageRes: List<Pair<OfferImage?, String>>
) {
    while (true) {
        delay(3500L)
        if (!imagePagerState.isScrollInProgress) {
            // Wraps from the last page to the first: with 4 images, page 3 goes to (3 + 1) % 4 =
            // 0.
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
    // An out-of-range page or a null slot tracks nothing.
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
