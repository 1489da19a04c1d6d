package alnolia

import app.obrevik.vpn.presentation.ConnectionViewModel
import com.melmeza.vpnsdk.model.VpnServer

/**
 * The screens' connect action for a server they have already let through (favourites, the home
 * screen's sheets): the connection view model connects it with the stored selection.
 */
class ConnectionHelper {
    fun connect(connectionViewModel: ConnectionViewModel, server: VpnServer) {
        connectionViewModel.connectToServer(server, UserDefaults())
    }
}
