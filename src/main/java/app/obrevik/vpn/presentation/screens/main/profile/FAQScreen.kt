/*
 * Shows the FAQ screen. The view model's state is collected, mapped with toUiState into a
 * FaqUiState and handed to FAQScreenContent, which draws a banner with a gradient title and then
 * one of three bodies: a shimmer skeleton while idle or loading, a message with a Retry button on
 * error, or an accordion list on success. The accordion's open row is a single remembered index
 * owned by FAQScreenContent. A new list resets that index, and each tap changes it, so at most one
 * row is open at a time.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.FaqUiState
import alnolia.LocalAppColors
import alnolia.ConnectivityObserver
import alnolia.ProfileSubHeader
import alnolia.ProfileTypography
import alnolia.ShimmerBox
import alnolia.ViewModelFactory
import alnolia.isTablet
import alnolia.toUiState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.FaqViewModel
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.melmeza.vpnsdk.model.FaqItem

/**
 * The default model comes from viewModel with ViewModelFactory, so it is scoped to the nearest
 * ViewModelStoreOwner and the same instance is reused across recompositions. onBack is only passed
 * on to the top bar; its Boolean result is not read here.
 */
@Composable
fun FAQScreen(
    onBack: () -> Boolean,
    model: FaqViewModel = viewModel(factory = ViewModelFactory()),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // flow is not read while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = { FAQScreenTopBar(onBack) },
    ) { paddingValues ->
        val retry: () -> Unit = { if (ConnectivityObserver.isConnected()) model.getFaqContent() }
        // Connectivity is read on each tap, so Retry works once the network comes back.
        FAQScreenContent(Modifier.padding(paddingValues), uiState.toUiState(), retry)
    }
}

@Composable
fun FAQScreenContent(
    modifier: Modifier,
    uiState: FaqUiState,
    retry: () -> Unit = {},
) {
    // Index of the open row, where -1 means every row is closed. The starting value lasts only
    // until the Success branch's effect overwrites it. Because it is remembered here, above the
    // when, it is kept while uiState changes.
    var expandedIndex by remember { mutableStateOf(1) }
    val isTablet = isTablet()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
            .padding(bottom = 12.dp)
    ) {
        Box {
            // Banner background image. The 140 dp tablet or 116 dp phone height is repeated on the
            // illustration below, so both images share the banner's height.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(R.drawable.ic_faq_bg)
                    .crossfade(true)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build(),
                contentDescription = "faq_bg",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isTablet) 140.dp else 116.dp),
                contentScale = ContentScale.Crop,
            )

            // The Row is aligned to CenterStart inside the Box, so the illustration and title are
            // drawn on top of the banner image and centred vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.image_frequent)
                        .crossfade(true)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    contentDescription = "faq_bg",
                    modifier = Modifier.height(if (isTablet) 140.dp else 116.dp),
                )

                // linearGradient with colour stops and no explicit offsets runs from Offset.Zero
                // to Offset.Infinite, which is a diagonal across the text bounds. The stops are
                // fractions of that run, in ascending order from 0 to 1.
                val titleBrush = Brush.linearGradient(
                    0.0f to Color(0xFFFFFFFF),
                    0.2279f to Color(0xFFFFFFFF),
                    0.414f to Color(0xFFE4E4E4),
                    0.586f to Color(0xFFC6C6C6),
                    0.7721f to Color(0xFFFFFFFF),
                    1.0f to Color(0xFF9E9E9E),
                )

                if (isTablet) {
                    Spacer(Modifier.width(20.dp))
                }

                Text(
                    text = stringResource(R.string.frequently_asked_questions),
                    style = ProfileTypography.titleLarge.copy(brush = titleBrush),
                )
            }
        }

        Column(
            modifier = Modifier.padding(horizontal = if (isTablet) 32.dp else 16.dp)
        ) {
            Spacer(Modifier.height(23.dp))
            ProfileSubHeader(stringResource(R.string.find_quick_answers_to_common_questions))
            Spacer(Modifier.height(12.dp))

            // Idle and Loading share the skeleton. Only Error and Success read fields from
            // uiState.
            when (uiState) {
                is FaqUiState.Error -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = uiState.message,
                            color = LocalAppColors.current.borderFloating02,
                        )
                        Spacer(Modifier.height(8.dp))
                        // The button calls whatever retry it was given. From FAQScreen that is the
                        // connectivity-gated reload, and with the default {} the button does
                        // nothing.
                        TextButton(onClick = retry) {
                            Text(text = "Retry")
                        }
                    }
                }

                is FaqUiState.Idle, is FaqUiState.Loading -> {
                    FaqListSkeleton()
                }

                is FaqUiState.Success -> {
                    val faqItems: List<FaqItem> = uiState.faqItems

                    // Expand the first item whenever a non-empty list arrives
                    LaunchedEffect(faqItems) {
                        // The effect is keyed on faqItems, so it runs again only when a list that
                        // is not equal to the previous one arrives. If an equal list is emitted
                        // again, the row the user opened stays open. An empty list sets -1.
                        expandedIndex = if (uiState.faqItems.isNotEmpty()) 0 else -1
                    }

                    LazyColumn(
                        modifier = Modifier.clip(RoundedCornerShape(8.dp))
                    ) {
                        // onClick toggles the clicked row. For example, with expandedIndex 0,
                        // tapping row 2 sets it to 2 and tapping row 2 again sets -1. Only one
                        // index is stored, so opening a row closes the one that was open.
                        itemsIndexed(uiState.faqItems) { index, item ->
                            FaqItemView(
                                item = item,
                                expanded = expandedIndex == index,
                                onClick = {
                                    expandedIndex = if (expandedIndex == index) -1 else index
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Placeholder for one FAQ row. weight is the share of the title line's free width given to the
 * shimmer bar.
 */
@Composable
fun FaqItemSkeleton(
    isFirst: Boolean,
    weight: Float,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 12.dp, vertical = 16.dp)
    ) {
        // Title skeleton
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bar takes weight and the spacer takes 1 - weight of the width left after the 8
            // dp gap and the 24 dp icon. For example, 0.85 gives the bar 85% of that width and the
            // spacer 15%.
            ShimmerBox(
                Modifier
                    .weight(weight)
                    .height(13.dp)
            )
            Spacer(Modifier.weight(1f - weight))
            Spacer(Modifier.width(8.dp))
            ShimmerBox(Modifier.size(24.dp))
        }

        // Description skeletons (only for first item)
        if (isFirst) {
            Spacer(Modifier.height(8.dp))
            ShimmerBox(
                Modifier
                    .height(11.dp)
                    .fillMaxWidth()
            )
            Spacer(Modifier.height(6.dp))
            ShimmerBox(
                Modifier
                    .height(11.dp)
                    .fillMaxWidth(0.5f)
            )
        }
    }
}

/**
 * Draws six placeholder rows whose title lengths vary. Only the first row gets the two description
 * lines, which mirrors the first item being opened on success.
 */
@Composable
fun FaqListSkeleton() {
    // Each fraction becomes one row's title weight, so the list length sets the row count.
    val fractions = listOf(0.85f, 0.60f, 0.75f, 0.55f, 0.70f, 0.50f)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        fractions.forEachIndexed { index, weight ->
            FaqItemSkeleton(
                isFirst = index == 0,
                weight = weight
            )

            // Dividers go only between rows, so six rows get five dividers and none follows the
            // last row.
            if (index != fractions.lastIndex) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = LocalAppColors.current.borderFloating02
                )
            }
        }
    }
}
