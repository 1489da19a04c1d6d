/*
 * Emits the content of a server sheet inside a card scope: a full-width column that holds a header
 * row with a button, a title and a server count, followed by a server list. The column, the header
 * row and the inner text column are each opened by the same node-emission sequence and closed by
 * the q(true) calls in reverse order. Two values, the header click action and the list content,
 * are cached in composer slots and rebuilt only when one of their compared inputs reports a
 * change. Title, count and country name come from the state holders on each invocation.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.home.components.HomeSheetAction
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.jvm.functions.Function3

class ServerSheetContent2(
    @JvmField val vpnStatus: VPNStatus,
    @JvmField val server: VpnServer,
    @JvmField val serverSelector: Yo,
    @JvmField val sheetController: androidx.compose.material3.J,
    @JvmField val onServerSelected: (VpnServer) -> Unit,
    @JvmField val countryServers: Map<String, List<VpnServer>>,
    @JvmField val onDisconnect: (Any?) -> Unit,
    @JvmField val onConnect: (Any?, Any?) -> Unit,
    @JvmField val isExpanded: ConnectDialogState,
    @JvmField val title: ConnectDialogState,
    @JvmField val serverCount: ConnectDialogState,
    @JvmField val countryName: ConnectDialogState,
    @JvmField val onAction: ValueHolder
) : Function3<CardScope, Il, Int, Unit> {
    override fun invoke(sheetScope: CardScope, il: Il, intValue: Int) {
        // When intValue masked with 0x11 equals 16 and D() returns true, U() runs and no content
        // is emitted. For example, 16 masks to 16 and may take this path, while 17 masks to 17 and
        // always emits.
        if ((intValue and 0x11) == 16 && (il as pF).D()) {
            il.U()
        } else {
            val companion = Q10.a
            val sheetModifier = Gc.J(Mt0.c(companion, 1.0f))
            val topArrangement = U9.c
            val startAlignment = Je.w
            val columnPolicy = hj.a(topArrangement, startAlignment, il, 0)
            val composer = il as pF
            val applier = composer.a
            // The key hash and locals are read before e0, so they can be passed to the setter
            // calls once the node has been opened.
            val columnKeyHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.m()
            val columnModifier = androidx.compose.ui.b.c(il, sheetModifier)
            val createNode = androidx.compose.ui.node.d.b
            composer.e0()
            // composer.S chooses between l(createNode) and o0(); after that, the policy, locals,
            // key hash and modifier setters run the same way in both branches.
            if (composer.S) {
                composer.l(createNode)
            } else {
                composer.o0()
            }
            val setPolicy = androidx.compose.ui.node.d.f
            Zl0.U(il, columnPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            Zl0.U(il, columnLocals, setLocals)
            val setHash = androidx.compose.ui.node.d.g
            Zl0.H(il, columnKeyHash, setHash)
            val initHash = androidx.compose.ui.node.d.h_2
            Zl0.R(il, initHash)
            val setModifier = androidx.compose.ui.node.d.d
            Zl0.U(il, columnModifier, setModifier)

            // Header row
            val headerModifier = Ld.L(Mt0.c(companion, 1.0f), 10, 6)
            val centerVertical = Je.v
            val rowPolicy = an0.a(U9.a, centerVertical, il, 48)
            val rowKeyHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.m()
            val rowModifier = androidx.compose.ui.b.c(il, headerModifier)
            composer.e0()
            if (composer.S) {
                composer.l(createNode)
            } else {
                composer.o0()
            }
            Zl0.U(il, rowPolicy, setPolicy)
            Zl0.U(il, rowLocals, setLocals)
            // Lm.x is passed the row key hash with setHash and initHash here, where the outer
            // column used separate Zl0.H and Zl0.R calls.
            Lm.x(rowKeyHash, il, setHash, il, initHash)
            Zl0.U(il, rowModifier, setModifier)
            // Each a0 call with a numeric key is matched by a later q(false); here the pair
            // encloses the cached header action.
            composer.a0(-1746271574)
            val scope = this.serverSelector
            val scopeChanged = composer.i(scope)
            val sheetState = this.sheetController
            val headerChanged = scopeChanged or composer.g(sheetState)
            var headerAction = composer.O()
            val emptySlot = Gl.a
            val expanded = this.isExpanded
            // The header action is rebuilt when serverSelector or sheetController has changed, or
            // when the slot returns the emptySlot marker; otherwise the stored HomeSheetAction is
            // reused together with the isExpanded it captured.
            if (headerChanged || headerAction === emptySlot) {
                headerAction = HomeSheetAction(1, scope, expanded, sheetState)
                composer.l0(headerAction)
            }
            val onHeaderClick = headerAction as Function0<*>
            composer.q(false)
            androidx.compose.material3.f.f(onHeaderClick, null, false, null, null, ServerSheetSingletons.headerButtonContent, il, 196608, 30)
            if (!(1.0f > 0.0)) {
                BO.a("invalid weight; must be greater than zero")
            }

            // Title and server count
            val weight = WS(1.0f, true)
            val textPolicy = hj.a(topArrangement, startAlignment, il, 0)
            val textKeyHash = java.lang.Long.hashCode(composer.T)
            val textLocals = composer.m()
            val textModifier = androidx.compose.ui.b.c(il, weight)
            composer.e0()
            if (composer.S) {
                composer.l(createNode)
            } else {
                composer.o0()
            }
            Zl0.U(il, textPolicy, setPolicy)
            Zl0.U(il, textLocals, setLocals)
            Lm.x(textKeyHash, il, setHash, il, initHash)
            Zl0.U(il, textModifier, setModifier)
            // title must hold a String and serverCount must hold a Number, or these casts throw
            // ClassCastException.
            val titleText = this.title.value as String
            val typography = zE0.p
            val titleStyle = typography.f
            val titleSize = eD0.D(16)
            val colorsLocal = LB0.b
            androidx.compose.material3.U.b(titleText, null, (composer.k(colorsLocal) as I6).c(), 0L, null, null, null, 0L, null, null, titleSize, 0,
                false, 0, 0, null, titleStyle, il, 0, 6, 64506)
            val serverLabel: String
            // A count of 3 selects the plural resource, while 1 or 0 selects the singular one;
            // each branch opens a group with its own key, which the q(false) after it closes.
            if ((this.serverCount.value as Number).toInt() > 1) {
                composer.a0(-1664697361)
                serverLabel = AppHelpers.getStringResource(il, StringResources.servers)
            } else {
                composer.a0(-1664696092)
                serverLabel = AppHelpers.getStringResource(il, StringResources.server)
            }
            composer.q(false)
            // countryName, a space and the chosen label are passed to W.o to form the second line
            // of text.
            val countText = W.o(this.countryName.value as String, " ", serverLabel)
            val countStyle = typography.n
            androidx.compose.material3.U.b(countText, null, (composer.k(colorsLocal) as I6).c(), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, countStyle, il, 0, 0, 65530)
            // These two q(true) calls close the text column and the header row; the last q(true)
            // closes the outer column.
            composer.q(true)
            composer.q(true)
            androidx.compose.material3.f.e(null, 0.0f, (composer.k(colorsLocal) as I6).Q(), il, 0, 3)

            // Server list
            val listModifier = Ld.L(companion, 16, 8)
            composer.a0(-1224400529)
            val status = this.vpnStatus
            val statusChanged = composer.i(status)
            val selected = this.server
            // Changes to the status, the selected server, the selector, the sheet controller, the
            // three callbacks or the server map are or-ed together, and a change in any one of
            // them rebuilds the list content.
            val inputsChanged = statusChanged or composer.i(selected) or composer.i(scope) or composer.g(sheetState)
            val serverSelectedCallback = this.onServerSelected
            val selectedChanged = inputsChanged or composer.g(serverSelectedCallback)
            val servers = this.countryServers
            val serversChanged = selectedChanged or composer.i(servers)
            val disconnectCallback = this.onDisconnect
            val disconnectChanged = serversChanged or composer.g(disconnectCallback)
            val connectCallback = this.onConnect
            val listChanged = disconnectChanged or composer.g(connectCallback)
            var listContent = composer.O()
            if (listChanged || listContent === emptySlot) {
                listContent = ServerListContent(this.onAction, status, selected, scope, sheetState, serverSelectedCallback, servers,
                    disconnectCallback, connectCallback, expanded)
                composer.l0(listContent)
            }
            val content = listContent as Function1<*, *>
            composer.q(false)
            AppHelpers.ServerList(listModifier, null, null, null, null, null, false, null, content, il, 6, 510)
            composer.q(true)
        }
    }
}
