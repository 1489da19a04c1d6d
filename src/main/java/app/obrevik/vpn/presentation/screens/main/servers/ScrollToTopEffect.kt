package app.obrevik.vpn.presentation.screens.main.servers

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the list back to the first item (animateScrollToItem(0)).
 */
internal class ScrollToTopEffect(private val lazyListState: LazyListState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the animated scroll reaches the first item; another scroll on the same
        // list can cancel it.
        lazyListState.animateScrollToItem(index = 0)
    }
}
