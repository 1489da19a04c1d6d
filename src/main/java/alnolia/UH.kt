/*
 * Implements one Function1 whose behaviour depends on which constructor built it. The first
 * constructor reads the current server list from a holder and registers one lazy-list item per
 * server, passing every captured callback and state holder to each item's content. The second
 * takes a tapped VpnServer, checks for internet, then disconnects, cancels, or connects through
 * HomeOfferBottomSheetKt.connectServer. The choice depends on the SDK connection state, whether
 * the tap matches the selected server's ipId, and the status holder. The two constructors share
 * most fields under different types, so invoke casts them back according to variant.
 */
package alnolia

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import app.obrevik.vpn.presentation.screens.main.home.components.HomeOfferBottomSheetKt
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Variant 0 fills the lazy server list, variant 1 handles a click on a server.
 */
class ServerListAction : Function1<Any?, Any?> {
    /**
     * Is 0 from the first constructor and 1 from the second; invoke sends every value other than 0
     * to the click branch.
     */
    val variant: Int
    /**
     * Fields named "XOrY" hold the X type when variant is 0 and the Y type when it is 1; a field
     * read under the wrong variant fails its cast with ClassCastException.
     */
    val serversOrConnection: Any?
    val statusOrHome: Any?
    val serverOrContext: Any?
    val launchScope: LaunchScope
    val sheetOrConfig: Any?
    val clickOrSource: Any?
    val serverMapOrState: Any?
    val selectOrState: Any?
    val itemActionOrStatus: Any?
    val dialogState: MutableValueHolder

    /**
     * Builds the list-filling variant; the order of the assignments below does not matter, but
     * each value must go to the field that variant 0 later casts.
     */
    constructor(
        servers: ValueHolder,
        status: VPNStatus?,
        selectedServer: VpnServer?,
        launchScope: LaunchScope,
        sheetState: androidx.compose.material3.J,
        onServerClick: Function1<*, *>,
        serverMap: Map<*, *>,
        onSelect: Function1<*, *>,
        onItemAction: Function2<*, *, *>,
        dialogState: MutableValueHolder,
    ) {
        variant = 0
        serversOrConnection = servers
        statusOrHome = status
        serverOrContext = selectedServer
        this.launchScope = launchScope
        sheetOrConfig = sheetState
        clickOrSource = onServerClick
        serverMapOrState = serverMap
        selectOrState = onSelect
        itemActionOrStatus = onItemAction
        this.dialogState = dialogState
    }

    /**
     * The item is a LazyListBuilder under variant 0 and the tapped VpnServer under variant 1; both
     * branches return Unit.
     */
    override fun invoke(item: Any?): Any? {
        return when (variant) {
            0 -> {
                val servers = serversOrConnection as ValueHolder
                val status = statusOrHome as VPNStatus?
                val selectedServer = serverOrContext as VpnServer?
                val sheetState = sheetOrConfig as androidx.compose.material3.J
                val onServerClick = clickOrSource as Function1<*, *>
                val serverMap = serverMapOrState as Map<*, *>
                val onSelect = selectOrState as Function1<*, *>
                val onItemAction = itemActionOrStatus as Function2<*, *, *>
                val listScope = item as LazyListBuilder
                // The list is read from the holder each time the builder runs, so the item count
                // reflects the holder's value at that moment.
                val serverList = servers.value as List<*>
                val count = serverList.size
                // The content-type lambda and the item content both capture this same list
                // instance, so the indices the list passes in line up with count.
                val contentType = ListItemLambda(serverList, 8)
                val itemContent = ServerItemContent(
                    serverList,
                    status,
                    selectedServer,
                    launchScope,
                    sheetState,
                    onServerClick,
                    serverMap,
                    onSelect,
                    onItemAction,
                    dialogState,
                    servers,
                )
                // Registers count items with null as the second argument, so no key lambda is
                // supplied.
                listScope.addItems(
                    count,
                    null,
                    contentType,
                    androidx.compose.runtime.internal.a(2039820996, itemContent, true),
                )
                Unit
            }

            else -> {
                val connection = serversOrConnection as ConnectionViewModel
                val home = statusOrHome as HomeViewModel
                val context = serverOrContext as Context
                val config = sheetOrConfig as ConnectConfig
                val source = clickOrSource as String?
                val selectState = selectOrState as MutableValueHolder
                val serverMapState = serverMapOrState as MutableValueHolder
                val statusState: ValueHolder = itemActionOrStatus as MutableValueHolder
                val server = item as VpnServer
                // Reads the application context from the shared holder; connectivity can only be
                // checked when it is set.
                val appContext = AppContextHolder.appContext
                // Without an application context the network is treated as available.
                val hasInternet: Boolean
                if (appContext == null) {
                    hasInternet = true
                } else {
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    val manager = appContext.getSystemService("connectivity") as ConnectivityManager
                    val activeNetwork = manager.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                        // Missing capabilities count as no internet, the same as a missing active
                        // network.
                        hasInternet = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ?: false
                    } else {
                        hasInternet = false
                    }
                }
                // When there is no internet, only the toast is shown, and the VPN state and view
                // models are left untouched.
                if (!hasInternet) {
                    NetworkToast.showNoConnection()
                } else {
                    val current = connection.serverState.selectedServer.value as VpnServer?
                    val sameServer = current != null && current.ipId == server.ipId
                    // Tapping the server that is already connected disconnects; for example,
                    // connected with ipId A and tapping A ends here.
                    if (MelmezaSDK.isVpnConnected() && sameServer) {
                        connection.disconnect()
                    } else {
                        val vpnConnected = MelmezaSDK.isVpnConnected()
                        // Switching servers while connected starts the new connection directly,
                        // without calling disconnect first; for example, connected to A and
                        // tapping B reaches this branch.
                        if (vpnConnected && !sameServer) {
                            home.beginConnect()
                            Log.d("HandleCon", "handleConnectClick: $server")
                            HomeOfferBottomSheetKt.connectServer(
                                context,
                                server,
                                config,
                                connection,
                                MutableStateLambda(dialogState, 9),
                                PairStateLambda(selectState, serverMapState, 4),
                                launchScope,
                                source,
                            )
                        } else if (statusState.value == VPNStatus.Connecting) {
                            home.cancelConnect()
                            connection.disconnect()
                        } else {
                            home.beginConnect()
                            HomeOfferBottomSheetKt.connectServer(
                                context,
                                server,
                                config,
                                connection,
                                MutableStateLambda(dialogState, 10),
                                PairStateLambda(selectState, serverMapState, 5),
                                launchScope,
                                source,
                            )
                        }
                    }
                }
                Unit
            }
        }
    }

    /**
     * Builds the click-handling variant; statusState is stored in itemActionOrStatus and is read
     * back as the VPN status holder.
     */
    constructor(
        connection: ConnectionViewModel,
        home: HomeViewModel,
        context: Context,
        config: ConnectConfig,
        launchScope: LaunchScope,
        source: String?,
        dialogState: MutableValueHolder,
        selectState: MutableValueHolder,
        serverMapState: MutableValueHolder,
        statusState: MutableValueHolder,
    ) {
        variant = 1
        serversOrConnection = connection
        statusOrHome = home
        serverOrContext = context
        sheetOrConfig = config
        this.launchScope = launchScope
        clickOrSource = source
        this.dialogState = dialogState
        selectOrState = selectState
        serverMapOrState = serverMapState
        itemActionOrStatus = statusState
    }
}
