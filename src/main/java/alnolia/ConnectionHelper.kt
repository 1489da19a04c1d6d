/*
 * Guards a connect call: a locked server returns before the view model is touched, and the caller
 * gets nothing back either way.
 */
package alnolia

import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import com.melmeza.vpnsdk.model.VpnServer

/**
 * The screens' connect action (favourites, the home screen's sheets): the connection view model
 * connects the server with the stored selection; a server the user may not use (the server list's
 * lock rules) is left alone, its screen shows the sheet for it.
 */
class ConnectionHelper {
    fun connect(connectionViewModel: ConnectionViewModel, server: VpnServer) {
        // The return is silent, so a caller cannot tell a locked server from a started connect.
        if (isServerLocked(server)) return
        // A new UserDefaults is built on every call and handed to the view model with the server.
        connectionViewModel.connectToServer(server, UserDefaults())
    }
}
