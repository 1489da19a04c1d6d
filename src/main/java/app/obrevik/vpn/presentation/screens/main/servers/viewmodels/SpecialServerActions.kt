/*
 * Builds the special-server list and publishes it to viewModel.servers. It takes the SDK's server
 * list, keeps the servers that match the view model's protocol, and marks each one with a
 * favourite flag from the SDK's stored favourites. Restoring and toggling a favourite both end by
 * rebuilding the list this way. Connecting sends a locked server to the ad sheet instead.
 */
package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import alnolia.MmkvStore
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import app.obrevik.vpn.presentation.ui.utils.PingManager
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

/*
 * The bodies SpecialServerViewModel launches (its load, restore, favourite and connect calls).
 */

/** The signed-in user's servers of the picked protocol, with their favourite flags; pinged once. */
internal fun loadSpecialServers(viewModel: SpecialServerViewModel) {
    // Favourites are matched by ipId alone. A null stored list counts as no favourites, and every
    // server outside the set gets isFavourite 0, so flags never carry over from an earlier load.
    val favourites = MelmezaSDK.localStorage.favoriteServerList.orEmpty().map { it.ipId }.toSet()
    val servers = viewModel.filterServersByProtocolUseCase(MelmezaSDK.getVpnServerList(), viewModel.protocolType)
        .map { it.copy(isFavourite = if (it.ipId in favourites) 1 else 0) }
    // The list is published before PingManager is called, so the view model already holds the rows
    // while pings are outstanding.
    viewModel.servers.value = servers
    PingManager.loadAllPingsOnce(servers, viewModel.getPingUseCase)
}

/** The stored selection (selectedServerID) is loaded again with the list. */
internal fun restoreSpecialServer(userDefaults: MmkvStore, viewModel: SpecialServerViewModel) {
    // Delegates entirely to loadSpecialServers, so the list and its favourite flags are rebuilt
    // exactly as on first load.
    loadSpecialServers(viewModel)
}

/** The star on a special server: it joins or leaves the user's favourites. */
internal fun toggleSpecialFavorite(isFavorite: Boolean, viewModel: SpecialServerViewModel, server: VpnServer) {
    val storage = MelmezaSDK.localStorage
    // Every stored entry with this ipId is dropped first, so this server appears at most once
    // afterwards. For example, turning B on in [A, B] gives [A, B] again, and turning it off gives
    // [A].
    val favourites = ArrayList(storage.favoriteServerList.orEmpty().filter { it.ipId != server.ipId })
    if (isFavorite) favourites.add(server.copy(isFavourite = 1))
    storage.favoriteServerList = favourites
    // The whole list is written back before reloading, so the reload reads the new favourites and
    // sets the star from them.
    loadSpecialServers(viewModel)
}

/** A locked server asks for the ad sheet; any other connects with the stored selection. */
internal fun connectSpecialServer(
    server: VpnServer,
    userDefaults: MmkvStore,
    viewModel: SpecialServerViewModel,
    onShowFreeServerAdSheet: (Boolean) -> Unit,
    connectionViewModel: ConnectionViewModel,
) {
    if (isServerLocked(server)) onShowFreeServerAdSheet(true) else connectionViewModel.connectToServer(server, userDefaults)
}
