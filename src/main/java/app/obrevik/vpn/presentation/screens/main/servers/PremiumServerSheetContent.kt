/*
 * Builds the premium-server sheet body for one server. It gathers the user's name, two localized
 * ad prompts, and the server's country, city, IP label and flag image. It then passes these to
 * PremiumServerDialog together with confirm and dismiss handlers. Both handlers are remembered, so
 * recomposition reuses them until their keys change.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.CountryFlags
import alnolia.PremiumServerDialog
import alnolia.R
import alnolia.UH0
import alnolia.UserProfile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import app.obrevik.vpn.presentation.ConnectionViewModel

import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.CoroutineScope

/**
 * ModalBottomSheet content for premium servers.
 */
class PremiumServerSheetContent(
    private val user: UserProfile,
    private val server: VpnServer,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onAction: Function1<*, *>,
    private val viewModel: ConnectionViewModel,
    private val ipLabels: State<Map<String, String>>,
    private val onPremiumClick: UH0,
) {
    @Composable
    operator fun invoke(modalBottomSheetScope: ColumnScope) {
        val userName = user.userName
        val watchAdToConnect = stringResource(R.string.watch_ad_to_connect)
        val watchShortAdMessage = stringResource(R.string.watch_a_short_ad_to_connect_to_this_server)
        val countryName = server.countryName
        // A server without a city shows an empty string instead of null.
        val cityName = server.serverCity ?: ""
        // Placeholder shown until the server's IP label is known
        val value = ipLabels.value[server.ipId] ?: "..."
        // Reads LocalContext, so this lookup must stay inside composable code; the resulting Int
        // is handed to the dialog as the flag image.
        val flag: Int = CountryFlags.getFlagImage(LocalContext.current, server.countryCode, false)
        // Rebuilt when the scope, sheet state, action callback, view model, server or user
        // changes; onPremiumClick is captured but is not among the keys.
        val onConfirm = remember(scope, sheetState, onAction, viewModel, server, user) {
            PremiumConnectAction(scope, onAction, onPremiumClick, sheetState, viewModel, server, user, 1)
        }
        // Recreated only when the scope or the sheet state changes.
        val onDismiss = remember(scope, sheetState) {
            PremiumDismissAction(scope, onPremiumClick, sheetState, 1)
        }
        // The speed label is the fixed text "Fast" for every server; it does not come from any
        // ping value.
        PremiumServerDialog(
            userName,
            watchShortAdMessage,
            watchAdToConnect,
            countryName,
            cityName,
            value,
            "Fast",
            flag,
            onConfirm,
            onDismiss
        )
    }
}
