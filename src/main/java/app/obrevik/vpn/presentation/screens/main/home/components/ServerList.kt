/*
 * Draws the home screen's row of server flags and the single flag cell it uses. ServerList keeps
 * the first server of each country and lays them out in a horizontal lazy row inside a card. It
 * hands each position to ServerListItemContent together with the whole deduplicated list.
 * ServerFlag stacks a white backdrop, the flag image, a status ring and an optional badge inside
 * one fixed-size cell.
 */
package app.obrevik.vpn.presentation.screens.main.home.components

import alnolia.FlagIndicatorRing
import alnolia.isLargeScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.home.ServerDisplayMode
import app.obrevik.vpn.presentation.screens.main.servers.components.ConnectingIndicator
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Shows one flag per country in a horizontal, scrollable row inside a card.
 */
@Composable
fun ServerList(
    servers: List<VpnServer>,
    displayMode: ServerDisplayMode?,
    onMoreServersClick: () -> Unit,
    onRecentServerClick: (VpnServer) -> Unit,
    connectionStatus: VPNStatus,
    selectedServer: VpnServer?,
    onServerClick: ((VpnServer) -> Unit)?
) {
    // Read once here and passed down to every item.
    val context = LocalContext.current

    // Use remember to avoid processing the list on every recomposition
    val uniqueServers = remember(servers) {
        // HashSet.add returns false for a code already seen, so the filter keeps the first server
        // of each country in list order: [US a, DE b, US c] becomes [US a, DE b]. remember
        // recomputes only when servers is not equal to the previous list.
        val seenCountries = HashSet<String>()
        servers.filter { seenCountries.add(it.countryCode) }
    }

    val layoutDirection = LocalLayoutDirection.current
    // reverseLayout is turned on only when the layout direction is right-to-left.
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // Large screens get 32dp side margins instead of 16dp. RoundedCornerShape(12) is a percentage
    // of the card's shorter side, not dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isLargeScreen()) 32.dp else 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // Items take their own width, and the row scrolls once they are wider than the card.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            reverseLayout = isRtl
        ) {
            // ipId is used as the lazy item key, so it must be unique within servers. Compose
            // rejects duplicate keys.
            items(
                count = uniqueServers.size,
                key = { index -> uniqueServers[index].ipId }
            ) { index ->
                ServerListItemContent(
                    servers = uniqueServers,
                    index = index,
                    selectedServer = selectedServer,
                    status = connectionStatus,
                    displayMode = displayMode,
                    onServerClick = onServerClick,
                    onRecentServerClick = onRecentServerClick,
                    context = context
                )
            }
        }
    }
}

@Composable
fun ServerFlag(
    flagResId: Int,
    indicator: FlagIndicator,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    enabled: Boolean
) {
    // The backdrop and every indicator are 55dp, so they sit concentrically around the 44dp flag
    // inside this 64x56 cell.
    Box(
        modifier = Modifier
            .width(64.dp)
            .height(56.dp),
        contentAlignment = Alignment.Center
    ) {
        // Circular backdrop behind the flag image
        Box(
            modifier = Modifier
                .size(55.dp)
                .clip(CircleShape)
                .background(Color.White)
        )
        // flagResId is given to Coil as a drawable resource id, with memory and disk caching on.
        // Only the flag image itself takes taps for onClick.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(flagResId)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .clickable(onClick = onClick)
        )
        // Children of the Box draw in order, so the ring sits over the flag's edge and the badge
        // further down is drawn on top of everything.
        when (indicator) {
            FlagIndicator.Connecting -> ConnectingIndicator(Modifier.size(55.dp), false)
            FlagIndicator.Connected -> FlagIndicatorRing(
                Modifier.size(55.dp),
                MaterialTheme.colorScheme.primary,
                1.dp
            )
            // A last connected server gets a thicker 2dp gray ring. A connected server gets a 1dp
            // ring in the primary color.
            FlagIndicator.LastConnected -> FlagIndicatorRing(Modifier.size(55.dp), Color.Gray, 2.dp)
            // None draws nothing, leaving only the backdrop and the flag.
            FlagIndicator.None -> Unit
        }
        // The badge is pinned to the bottom-end corner and nudged 1dp outward. A normal tap on it
        // calls onLongClick; no long-press gesture is attached.
        if (enabled) {
            // enabled only decides whether the badge exists; the flag image keeps its onClick when
            // enabled is false.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 1.dp)
                    .size(18.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onLongClick),
                contentAlignment = Alignment.Center
            ) {
                // The 16dp arrow inside the 18dp clipped circle leaves a 1dp margin on each side.
                Image(
                    painter = painterResource(R.drawable.ic_connect_card_arrow),
                    contentDescription = "Show cities",
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
