/*
 * Lays out the full paywall as one vertically scrolling column built from the caller's state. The
 * column holds a close button, an optional spinner, a pager of review cards, the trial timeline
 * rows, an optional money-back label, then Continue and Restore. Leaving and continuing go back
 * through the callbacks, while Restore calls the billing manager directly. The pager's current
 * page comes from the caller's PagerState, so the caller owns paging and the page count.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.BillingManager
import alnolia.LocalColors as LocalAppColors
import alnolia.PayWallContentUiState
import alnolia.PrimaryGradientButton
import alnolia.TrialTimelineItem
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.PayWallContent
import app.obrevik.vpn.domain.model.PayWallReview

/**
 * Body of the full paywall: close, the reviews pager, the trial timeline, the money-back guarantee,
 * Continue (to the plans) and Restore (Google Play's purchases of this account).
 */
@Composable
fun PaywallScaffoldContent(
    innerPadding: PaddingValues,
    isTablet: Boolean,
    onNavigateBack: () -> Unit,
    billingManager: BillingManager,
    isLoading: Boolean,
    isRestoring: Boolean,
    isRestoringLocally: Boolean,
    reviews: List<PayWallReview>,
    pagerState: PagerState,
    cardItems: List<TrialTimelineItem>,
    data: PayWallContent?,
    uiState: PayWallContentUiState,
    context: Context,
    onContinueClicked: () -> Unit,
) {
    // Modifier order matters here. The background is drawn before the scaffold padding, so it also
    // fills behind the bars. The scroll sits inside that padding. The last padding (48 dp at the
    // sides on tablets, 16 dp otherwise) is inside the scroll, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = if (isTablet) 48.dp else 16.dp, vertical = 16.dp),
    ) {
        IconButton(onClick = onNavigateBack, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Default.Close, contentDescription = "Close", tint = LocalAppColors.current.textPrimary)
        }
        // The spinner follows uiState.isLoading, while the buttons below are disabled by the
        // isLoading parameter; the two flags are read separately.
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
        if (reviews.isNotEmpty()) {
            // reviews[page] is indexed by the pager's page, so the state's page count must not
            // exceed reviews.size. With no reviews, the pager and its spacer are both left out.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                val review = reviews[page]
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(LocalAppColors.current.cardBackground, RoundedCornerShape(8.dp))
                        .padding(12.dp),
                ) {
                    // The rating string becomes that many stars. For example, "4" gives four
                    // stars, while "4.5" or an empty string fails toIntOrNull and gives an empty
                    // line.
                    Text("★".repeat(review.rating.toIntOrNull() ?: 0), color = LocalAppColors.current.textBluePrimary)
                    Text(review.review, color = LocalAppColors.current.textPrimary)
                    Text(review.author + " · " + review.source, color = LocalAppColors.current.textSecondary)
                }
            }
            Spacer(Modifier.height(16.dp))
        }
        // Every timeline item is composed at once, in list order, inside the scrolling column; an
        // empty list draws nothing here.
        for (item in cardItems) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.Top) {
                Image(painter = painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(28.dp))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(item.title, color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
                    Text(item.description, color = LocalAppColors.current.textSecondary)
                }
            }
        }
        // The label is shown only when both the content and its guarantee are non-null.
        data?.moneyBackGuarantee?.let { guarantee ->
            Spacer(Modifier.height(8.dp))
            Text(guarantee.label, color = LocalAppColors.current.textSecondary)
        }
        Spacer(Modifier.height(16.dp))
        PrimaryGradientButton(text = stringResource(R.string.continue_button), onClick = onContinueClicked, enabled = !isLoading)
        // Restore calls restorePurchases on the billing manager passed in, not a callback. Like
        // Continue, it is disabled while isLoading is true.
        TextButton(
            onClick = { billingManager.restorePurchases() },
            enabled = !isLoading,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            Text(stringResource(R.string.restore2))
        }
    }
}
