/*
 * Each subtype carries the server its sheet is about. Because the class is sealed, a when over
 * ConnectSheet needs only a ServerSheet branch and an OfferSheet branch to cover every case.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer

/**
 * A sheet that a connect tap opens instead of connecting (HandleConnectClick): the server sheet
 * (the server needs an upgrade, a loyalty plan or is locked by a notice) or the offer sheet (a free
 * server that needs an ad first). The home screen's own server sheets are the ping sheet (loyalty
 * servers) and the info sheet (watch an ad or upgrade).
 */
sealed class ConnectSheet {
    abstract val server: VpnServer
}

/**
 * This class is open so that the home screen's Ping and Info sheets still match an is ServerSheet
 * check.
 */
open class ServerSheet(override val server: VpnServer) : ConnectSheet() {
    class Ping(server: VpnServer) : ServerSheet(server)

    class Info(server: VpnServer) : ServerSheet(server)
}

class OfferSheet(override val server: VpnServer) : ConnectSheet()
