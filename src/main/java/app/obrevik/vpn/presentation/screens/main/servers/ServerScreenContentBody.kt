/*
 * Lays out the server list in a full-size box, inset by the given padding. When a derived scroll
 * check is true, a scroll-to-top button is overlaid at the bottom centre. Callbacks and list state
 * from the constructor go straight to SpecialServerListContent, and only the filter callback is
 * wrapped first. The button's action shares the same scope and LazyListState as the list.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.ScrollPositionCheck
import alnolia.ScrollToTopButton
import alnolia.ServerListCallback
import alnolia.ServerListModel
import alnolia.SpecialServerListContent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.CoroutineScope

/**
 * Server list content with a scroll-to-top button.
 */
class ServerScreenContentBody(
    private val serverListModel: ServerListModel,
    private val servers: List<VpnServer>,
    private val lazyListState: LazyListState,
    private val onServerClick: (VpnServer) -> Unit,
    private val onServerSelected: (VpnServer) -> Unit,
    private val onFilterChange: Function2<*, *, *>,
    private val vpnStatus: VPNStatus,
    private val serverPings: Map<String, Int>,
    private val onConnectClick: (VpnServer) -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Wrapped once per onFilterChange instance, so the list does not get a new callback
            // object on every recomposition.
            val value2 = remember(onFilterChange) {
                ServerListCallback(3, onFilterChange)
            }
            SpecialServerListContent(
                serverListModel,
                servers,
                lazyListState,
                onServerClick,
                onServerSelected,
                value2,
                vpnStatus,
                serverPings,
                onConnectClick
            )
            // Decides from the list position whether the scroll-to-top button is shown
            val value3 = remember {
                // Created once, with no keys; derivedStateOf notifies readers only when the
                // computed result changes, not on every change of scroll offset.
                derivedStateOf(ScrollPositionCheck(lazyListState, 2))
            }
            // The derived value must be a Boolean; any other type would throw a ClassCastException
            // here.
            if (value3.value as Boolean) {
                // align comes from the enclosing Box scope and pins the button to the bottom
                // centre, above the list.
                val buttonModifier = Modifier.align(Alignment.BottomCenter)
                // Composed only while the button is visible; leaving this branch drops the
                // remembered action, so it is rebuilt when the button reappears.
                val value4 = remember(scope, lazyListState) {
                    ScrollToTopAction(scope, lazyListState, 1)
                }
                ScrollToTopButton(buttonModifier, value4)
            }
        }
    }
}
