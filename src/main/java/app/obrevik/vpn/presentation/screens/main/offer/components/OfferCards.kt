/*
 * Renders offer banners in Compose: a flash-offer card with a live countdown and an auto-advancing
 * pager of those cards, plus top-offer image cards shown singly, in a paging slider with indicator
 * dots, or in a vertical list. FlashOfferCard picks an image and text, then recomputes the
 * remaining seconds from ended_at through getRemainingSeconds once per second and formats them by
 * size. Both sliders run coroutine loops in LaunchedEffect that move the pager forward on a fixed
 * delay and wrap back to page 0. Taps go to openBrowser or openOfferLink, and views are reported
 * to AppMetrica with the image's content_id.
 */
package app.obrevik.vpn.presentation.screens.main.offer.components

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.domain.model.OfferImage

import alnolia.isTablet as isLargeScreen
import io.appmetrica.analytics.AppMetrica

import kotlinx.coroutines.delay

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@Composable
fun FlashOfferCard(
    offer: OfferContent,
    context: Context
) {
    // Prefers the first image with device_type 1, otherwise the first image of any type; with no
    // images this is null, so no picture is drawn and the title and features fall back to the
    // popup fields.
    val imageData = offer.images.find { it.device_type == 1 } ?: offer.images.firstOrNull()
    // A blank description counts as missing, so popup_features is used instead.
    val backendFeatures = imageData?.description?.takeIf { it.isNotBlank() } ?: offer.popup_features
    // Items are separated by "~~", optionally after a line break; each piece is trimmed, stray
    // leading tildes are stripped and blank pieces are dropped. For example "~~Fast\n~~Secure"
    // splits into "", "Fast", "Secure", and only the last two are kept.
    val featuresList = backendFeatures.split("~~", "\r\n~~", "\n~~").map { it.trim().trimStart('~').trim() }.filter { it.isNotBlank() }
    val displayTitle = imageData?.title?.takeIf { it.isNotBlank() } ?: offer.popup_title

    // Remembered so the formatter is not rebuilt on every recomposition; ended_at must match this
    // pattern exactly, otherwise parsing fails and the offer reads as expired.
    val formatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") }
    // Seeded once at first composition, so the first frame already shows the right time instead of
    // waiting for the effect below.
    var remainingSeconds by remember {
        mutableLongStateOf(getRemainingSeconds(offer, formatter))
    }
    // Also true when ended_at is null or cannot be parsed, because getRemainingSeconds returns 0
    // in those cases.
    val isExpired = remainingSeconds <= 0L

    // Refresh the countdown once per second until the offer ends
    LaunchedEffect(offer.ended_at) {
        // The loop exits on the first zero reading, so an expired offer stops polling; it restarts
        // only when ended_at changes, because that is the effect key.
        while (true) {
            remainingSeconds = getRemainingSeconds(offer, formatter)
            if (remainingSeconds <= 0L) break
            delay(1000)
        }
    }

    val sec = remainingSeconds
    // Months are fixed at 30 days and years at 365, so the breakdown is approximate and not
    // calendar-based.
    val months30 = 30 * 86400L
    val years365 = 365 * 86400L

    // Shows the three largest units that fit, so seconds appear only under one day. Example: 3725
    // s gives "1h : 2m : 5s", 90061 s gives "1d : 1h : 1m", and 40 days (3,456,000 s) gives "1m :
    // 10d : 0h".
    val timerText = if (sec >= years365) {
        val y = sec / years365
        val mm = (sec % years365) / months30
        val dd = (sec % months30) / 86400
        "${y}y : ${mm}m : ${dd}d"
    } else if (sec >= months30) {
        val mm = sec / months30
        val dd = (sec % months30) / 86400
        val hh = (sec % 86400) / 3600
        "${mm}m : ${dd}d : ${hh}h"
    } else if (sec >= 86400) {
        val dd = sec / 86400
        val hh = (sec % 86400) / 3600
        val mm = (sec % 3600) / 60
        "${dd}d : ${hh}h : ${mm}m"
    } else {
        val hh = sec / 3600
        val mm = (sec % 3600) / 60
        val ss = sec % 60
        "${hh}h : ${mm}m : ${ss}s"
    }

    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Padding is applied before clickable, so the 16dp margin inside the card does not react
        // to taps; when weblink_url is null the tap does nothing.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clickable {
                    offer.weblink_url?.let {
                        openBrowser(it, context)
                    }
                },
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // With no image the title's weight lets it take the whole row.
                if (imageData != null) {
                    CoilImage(
                        url = imageData.img,
                        modifier = Modifier
                            .size(width = 70.dp, height = 45.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
                Text(
                    text = displayTitle,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.rubik_bold)),
                    maxLines = 2,
                    modifier = Modifier.weight(1f)
                )
            }

            // The bullet column is left out entirely when no feature text is left after splitting.
            if (featuresList.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    featuresList.forEach { feature ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "• ",
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(R.font.rubik_medium))
                            )
                            Text(
                                text = feature,
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(R.font.rubik_medium)),
                                modifier = Modifier.weight(1f),
                                lineHeight = 18.sp
                            )
                        }
                    }
                }
            }

            // Expiry takes priority; an expiry_ended value of 1 replaces the countdown with a
            // fixed label, although the timer keeps running in the background until it reaches
            // zero.
            val displayTimerText = when {
                isExpired -> "Offer Expired"
                offer.expiry_ended == 1 -> "Limited Offer"
                else -> "Offer ends in: $timerText"
            }

            Text(
                text = displayTimerText,
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.rubik_bold)),
                modifier = Modifier.padding(top = 8.dp, start = 8.dp)
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Reads ended_at as a local date-time and treats it as UTC, not the device zone, then subtracts
 * the current epoch second. A null value, a parse failure or a past end all return 0, and the
 * result is never negative. Example: an end time one hour ahead in UTC returns 3600.
 */
fun getRemainingSeconds(content: OfferContent, formatter: DateTimeFormatter): Long {
    val endDateStr = content.ended_at ?: return 0L
    return try {
        val endDate = LocalDateTime.parse(endDateStr, formatter)
        val nowEpoch = System.currentTimeMillis() / 1000
        val endEpoch = endDate.toEpochSecond(ZoneOffset.UTC)
        maxOf(0L, endEpoch - nowEpoch)
    } catch (e: Exception) {
        0L
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FlashOfferSlider(
    offers: List<OfferContent>,
    context: Context,
    pagerState: PagerState
){
    // Nothing is drawn for an empty list, and no auto-advance effect is started.
    if (offers.isEmpty()) return

    // Auto-advance runs only when there is something to switch to: every 8 s it moves one page
    // forward and wraps from the last page back to 0. Any exception from the scroll, including
    // coroutine cancellation, ends the loop for good.
    if (offers.size > 1) {
        LaunchedEffect(Unit) {
            while (true) {
                delay(8000)
                try {
                    var next = pagerState.currentPage + 1
                    if (next >= offers.size) next = 0
                    pagerState.animateScrollToPage(next)
                } catch (e: Exception) { break }
            }
        }
    }

    Column {
        // The page count comes from the caller's pagerState, and each page indexes into offers, so
        // that count must not exceed offers.size.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { pageIndex ->
            FlashOfferCard(
                offer = offers[pageIndex],
                context = context
            )
        }
    }
}

@Composable
fun TopOfferCard(
    image: OfferImage,
    context: Context
) {
    // Keyed on content_id, so one view is reported each time a card with a new id enters
    // composition, not on every recomposition.
    LaunchedEffect(image.content_id) {
        val adIdString = image.content_id.toString()
        AppMetrica.reportEvent(AppMetricaEvents.SLIDER_POPUP_VIEW, AppMetricaEvents.getCommonParams(adIdString, "slider_offer"))
    }

    // Large screens get a 320x160 dp card and others 232x110 dp; the same height is applied to
    // both the box and the image.
    val isLargeScreen = isLargeScreen()
    val smallWidth = 232.dp
    val smallHeight = 110.dp

    val largeWidth = 320.dp
    val largeHeight = 160.dp
    val height = if (isLargeScreen) largeHeight else smallHeight
    Card(
        modifier = (Modifier
            .width(if (isLargeScreen) largeWidth else smallWidth)
            .clickable { openOfferLink(image,context) }),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    )
    {
        Box(
            modifier = Modifier.height(height),
            contentAlignment = Alignment.BottomStart
        )
        {
            CoilImage(
                image.img,
                Modifier
                    .fillMaxWidth()
                    .height(height)
                    .clip(RoundedCornerShape(0.dp))
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TopOfferSlider(
    images: List<OfferImage>,
    context: Context
) {
    // The page count lambda reads images.size each time it is called, so the pager follows changes
    // to the list's length.
    val pagerState = rememberPagerState(
        pageCount = { images.size }
    )

    // Advances every 5 s with a modulo wrap; the empty check keeps the modulo away from zero.
    // Because the key is Unit, the loop is not restarted when images changes.
    LaunchedEffect(Unit) {
        if (images.isNotEmpty()) {
            while (true) {
                delay(5000)
                val nextPage = (pagerState.currentPage + 1) % images.size
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }

    val currentItemIndex = pagerState.currentPage
    // Reports a view whenever the visible page or the list changes, which covers both auto-advance
    // and manual swipes. The bounds check skips reporting when the page is out of range, for
    // example after the list shrinks.
    LaunchedEffect(currentItemIndex, images) {
        val page = pagerState.currentPage
        if (page >= 0 && page < images.size) {
            val image = images[page]
            AppMetrica.reportEvent(
                AppMetricaEvents.SLIDER_POPUP_VIEW,
                AppMetricaEvents.getCommonParams(image.content_id.toString(),"slider_offer")
            )
        }
    }
    // Clipping the outer box rounds the pager and the overlaid dots together.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(14.dp))
    )
    {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
        )
        { page ->
            val image = images[page]
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ){
                val height = 180.dp
                Card(
                    modifier = (Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .clickable { openOfferLink(image, context)}),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.contentColorFor(MaterialTheme.colorScheme.primary)
                    )
                )
                {
                    Box(
                        modifier = Modifier.height(height),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        CoilImage(
                            image.img,
                            Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(0.dp))
                        )
                    }
                }
            }
        }
        // Page indicator dots
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // One dot per image; the current page is drawn as a 22dp-wide white pill and the
            // others as 6dp circles at half opacity, and these update as currentPage changes.
            val totalDots = images.size
            repeat(totalDots) { index ->
                val isSelected = pagerState.currentPage == index

                Box(modifier = Modifier
                    .size(
                        width = if (isSelected) 22.dp else 6.dp,
                        height = 6.dp
                    )
                    .clip(CircleShape)
                    .background(
                        if (isSelected) Color.White
                        else Color.White.copy(alpha = 0.5f)
                    )
                )
            }
        }
    }
}

@Composable
fun TopOfferList(
    images: List<OfferImage>,
    context: Context
) {
    // Each image becomes a 230dp-tall card with a blue border and background, spaced 12dp apart in
    // a scrolling column, and a tap opens its offer link.
    LazyColumn(
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No item key is given, so items are tracked by position in the list.
        items(images) { offer ->
            Card(
                modifier = Modifier
                    .padding(6.dp)
                    .clickable { openOfferLink(offer,context)},
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(2.dp, Color.Blue),
                colors = CardDefaults.cardColors(
                    containerColor = Color.Blue,
                    contentColor = MaterialTheme.colorScheme.contentColorFor(MaterialTheme.colorScheme.primary)
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(230.dp),
                    contentAlignment = Alignment.BottomStart
                ) {
                    CoilImage(
                        url = offer.img,
                        modifier = Modifier.fillMaxWidth()
                            .height(230.dp)
                            .clip(RoundedCornerShape(0.dp))
                    )
                }
            }
        }
    }
}
