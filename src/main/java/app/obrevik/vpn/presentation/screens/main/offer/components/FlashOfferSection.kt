/*
 * Shows a header row with a label, a flash icon and left/right arrows, then a horizontal offer
 * slider beneath it. The pager state is created here and shared with FlashOfferSlider, so the
 * arrows and the slider move the same page. Arrow clicks launch animated scrolls in a coroutine
 * scope tied to this composition. An empty offer list renders nothing at all.
 */
package app.obrevik.vpn.presentation.screens.main.offer.components

import android.content.Context
import alnolia.LocalColors as LocalAppColors
import app.obrevik.vpn.R
import alnolia.SfProFontFamily

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.obrevik.vpn.domain.model.OfferContent

import kotlinx.coroutines.launch

@Composable
fun FlashOfferSection(
    offers: List<OfferContent>,
    context: Context,
) {
    // Returning early skips the header and avoids building a pager with zero pages.
    if (offers.isEmpty()) {
        return
    }
    // The page count is a lambda, so it reads offers.size again whenever the pager asks, and it
    // follows a changed list.
    val pagerState = rememberPagerState(pageCount = { offers.size })
    val coroutineScope = rememberCoroutineScope()
    // Both flags come from currentPage at recomposition: with 3 offers, page 0 gives left false
    // and right true, and page 2 gives left true and right false.
    val canScrollLeft = pagerState.currentPage > 0
    val canScrollRight = pagerState.currentPage < offers.size - 1

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.flash_offer),
            color = LocalAppColors.current.textTertiary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = SfProFontFamily,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.ic_offer_flash_icon),
            contentDescription = "",
        )
        // The weighted spacer takes the leftover width, which pushes the arrows to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // Arrows are only shown when there is more than one offer to page through
        if (offers.size > 1) {
            if (canScrollLeft) {
                NavArrowButton(
                    arrowIcon = Icons.Default.KeyboardArrowLeft,
                    onClick = {
                        coroutineScope.launch {
                            // The left arrow only exists when currentPage is above 0, so the
                            // target page is never below 0.
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        }
                    },
                )
            }
            // Both arrows show only on a middle page, for example page 1 of 3, so the gap appears
            // only there.
            if (canScrollLeft && canScrollRight) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            if (canScrollRight) {
                NavArrowButton(
                    arrowIcon = Icons.Default.KeyboardArrowRight,
                    onClick = {
                        coroutineScope.launch {
                            // The right arrow only exists below the last index, so currentPage + 1
                            // stays within offers.size - 1.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    },
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
    // Passing the same pagerState lets swipes in the slider update currentPage, which recomposes
    // the arrow visibility above.
    FlashOfferSlider(offers, context, pagerState)
}

// Round white button holding a small arrow icon
@Composable
fun NavArrowButton(arrowIcon: ImageVector, onClick: () -> Unit) {
    // The clip comes before the background and the click handler, so both the white fill and the
    // click ripple follow the circle.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(Color.White)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = arrowIcon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = LocalAppColors.current.iconPrimary,
        )
    }
}
