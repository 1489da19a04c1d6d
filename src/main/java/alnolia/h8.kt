/*
 * Draws the app-control screen body as one column: a header card built from Ch, then, only when
 * split tunneling is enabled, either a loading box or a title line, an optional list of selected
 * apps, the tab selector and a lower card built from Jw. invoke receives the padding, the composer
 * and an integer of change flags, and it either skips through U() or emits the whole tree. A title
 * state is remembered across passes and rewritten on each one, while the list item lambda is
 * cached until the state or the toggle callback changes. Each a0 group and e0 node opened here is
 * closed by a matching q call in reverse order.
 */
package alnolia

import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.ConnectionMode

/**
 * compact sets the first padding value to 32f instead of 16f for the header card, title row, list
 * and lower card; showHeader, onBackClick and onItemClick reach only Ch, and onAppsChanged reaches
 * only Jw.
 */
class AppControlScreenContent(
    val compact: Boolean,
    val appControlState: AppControlUiState,
    val onToggleApp: Function1<*, *>,
    val onTabSelected: Function1<*, *>,
    val onBackClick: Function0<*>,
    val onItemClick: Function1<*, *>,
    val showHeader: Boolean,
    val onAppsChanged: Function1<*, *>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValue = p1 as za0
        val composer = p2 as Il
        val changed = (p3 as Number).toInt()
        var dirty = changed
        // When the bits under mask 6 are zero, dirty gains 4 or 2 depending on
        // impl.g(paddingValue).
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as pF).g(paddingValue)) 4 else 2)
        }
        // The skip happens only when the bits under mask 0x13 equal 18 (bits 1 and 4 set, bit 0
        // clear) and D() is true; e.g. changed = 16 with g false gives dirty 18 and can skip,
        // while g true gives 20, which masks to 16, so everything is emitted.
        if ((dirty and 0x13) == 18 && (composer as pF).D()) {
            (composer as pF).U()
        } else {
            val modifier = Q10.a
            val paddedModifier = Ld.J(modifier, paddingValue)
            val columnPolicy = hj.a(U9.c, Je.w, composer, 0)
            val impl = composer as pF
            val columnKeyHash = impl.T.hashCode()
            val columnLocalMap = impl.m()
            val columnModifier = androidx.compose.ui.b.c(composer, paddedModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            // Each node block follows this order: e0(), then l(nodeFactory) when impl.S is true or
            // o0() otherwise, then the measure policy, local map, key hash, reuse callback and
            // modifier are applied; this column block is closed by the q(true) at the end.
            impl.e0()
            if (impl.S) {
                impl.l(nodeFactory)
            } else {
                impl.o0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.d.f
            Zl0.U(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.d.e
            Zl0.U(composer, columnLocalMap, setLocalMap)
            val setKeyHash = androidx.compose.ui.node.d.g
            Zl0.H(composer, columnKeyHash, setKeyHash)
            val onReuse = androidx.compose.ui.node.d.h_2
            Zl0.R(composer, onReuse)
            val setModifier = androidx.compose.ui.node.d.d
            Zl0.U(composer, columnModifier, setModifier)

            val fullWidth = Mt0.c(modifier, 1.0f)
            val spacing = 16f
            hr.j(composer, Mt0.d(fullWidth, spacing))
            // The header card uses an 8f corner value, and its border is Q() from the I6 instance
            // at half alpha; the lower card reuses the same colours and border.
            val headerPadding = Ld.M(modifier, if (compact) 32f else spacing, 0.0f, 2)
            val smallSpacing = 8f
            val headerShape = Sm0.a(smallSpacing)
            val colorSchemeLocal = LB0.b
            val cardColors = u70.i((impl.k(colorSchemeLocal) as I6).j(), composer, 0)
            val noElevation = 0f
            val cardElevation = u70.j(noElevation, 62)
            val borderAlpha = 0.5f
            val state = appControlState
            androidx.compose.material3.f.b(
                headerPadding, headerShape, cardColors, cardElevation,
                Tt0.d((impl.k(colorSchemeLocal) as I6).Q(), borderAlpha),
                z8.I(-1406439014, Ch(state, onBackClick, onItemClick, showHeader), composer),
                composer, 196608, 0
            )
            hr.j(composer, Mt0.d(Mt0.c(modifier, 1.0f), 24f))

            // Remembered title text shown above the app list
            impl.a0(1849434622)
            // O() returns the stored slot value; only when it is the Gl.a marker is a new state
            // holding an empty string created and stored with l0, so title persists between
            // passes.
            var remembered = impl.O()
            val emptySlot = Gl.a
            if (remembered === emptySlot) {
                remembered = androidx.compose.runtime.h.f("")
                impl.l0(remembered)
            }
            val title = remembered as w30
            impl.q(false)
            var label = wg0.N(composer, Mi0.add_apps)
            val noVpnLabel = wg0.N(composer, Mi0.no_vpn_selected_apps)
            val vpnOnlyLabel = wg0.N(composer, Mi0.vpn_only_selected_apps)
            impl.a0(1537631723)
            // When split tunneling is off, nothing after the header is emitted, and the a0 group
            // opened just above still closes at the final q(false).
            if (state.isSplitTunnelingEnabled()) {
                // While loading, a box holding F.a with its default arguments takes the place of
                // the title, list, tabs and lower card.
                if (state.isLoading()) {
                    impl.a0(421903138)
                    val fillMax = Mt0.c
                    val boxPolicy = Sd.d(Je.g, false)
                    val boxKeyHash = impl.T.hashCode()
                    val boxLocalMap = impl.m()
                    val boxModifier = androidx.compose.ui.b.c(composer, fillMax)
                    impl.e0()
                    if (impl.S) {
                        impl.l(nodeFactory)
                    } else {
                        impl.o0()
                    }
                    Zl0.U(composer, boxPolicy, setMeasurePolicy)
                    Zl0.U(composer, boxLocalMap, setLocalMap)
                    Lm.x(boxKeyHash, composer, setKeyHash, composer, onReuse)
                    Zl0.U(composer, boxModifier, setModifier)
                    androidx.compose.material3.F.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    impl.q(true)
                    impl.q(false)
                } else {
                    impl.a0(422197390)
                    if (!state.getSelectedApps().isEmpty()) {
                        // label starts as the add_apps text; with selected apps, NO_VPN picks the
                        // no-VPN text and VPN_ONLY the VPN-only text, and any other mode throws
                        // NoWhenBranchMatchedException, while an empty selection keeps add_apps
                        // whatever the mode.
                        label = when (state.getConnectionMode()) {
                            ConnectionMode.NO_VPN -> noVpnLabel
                            ConnectionMode.VPN_ONLY -> vpnOnlyLabel
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // title is rewritten on every pass that is not loading, so the text read below
                    // always matches the current selection and mode.
                    title.setValue(label)
                    val rowPadding = Ld.M(modifier, if (compact) 32f else spacing, 0.0f, 2)
                    val rowPolicy = an0.a(U9.a, Je.t, composer, 0)
                    val rowKeyHash = impl.T.hashCode()
                    val rowLocalMap = impl.m()
                    val rowModifier = androidx.compose.ui.b.c(composer, rowPadding)
                    impl.e0()
                    if (impl.S) {
                        impl.l(nodeFactory)
                    } else {
                        impl.o0()
                    }
                    Zl0.U(composer, rowPolicy, setMeasurePolicy)
                    Zl0.U(composer, rowLocalMap, setLocalMap)
                    Lm.x(rowKeyHash, composer, setKeyHash, composer, onReuse)
                    Zl0.U(composer, rowModifier, setModifier)
                    val text = title.getValue() as String
                    val fontSize = eD0.D(13)
                    val lineHeight = eD0.D(18)
                    val fontFamily = zE0.c
                    val fontWeight = KD.i
                    androidx.compose.material3.U.b(
                        text, null, (impl.k(colorSchemeLocal) as I6).a(), fontSize, null, fontWeight, fontFamily,
                        0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer, 1772544, 6, 129938
                    )
                    impl.q(true)
                    val noAppsSelected = state.getSelectedApps().isEmpty()
                    val toggleApp = onToggleApp
                    // With selected apps, a 16f gap, the list and an 8f gap are drawn; with none,
                    // only the 8f gap.
                    if (!noAppsSelected) {
                        impl.a0(423063747)
                        hr.j(composer, Mt0.d(modifier, spacing))
                        val listPadding = Ld.c(if (compact) 32f else spacing, 2)
                        impl.a0(-1633490746)
                        // The non-short-circuit or calls both i(state) and g(toggleApp) on every
                        // pass; the item lambda is rebuilt when either one reports a change or
                        // when the slot is still empty.
                        val inputsChanged = impl.i(state) or impl.g(toggleApp)
                        var itemAction = impl.O()
                        if (inputsChanged || itemAction === emptySlot) {
                            itemAction = z(1, state, toggleApp)
                            impl.l0(itemAction)
                        }
                        val listContent = itemAction as Function1<*, *>
                        impl.q(false)
                        wg0.e(null, null, listPadding, null, null, null, false, null, listContent, composer, 0, 507)
                        hr.j(composer, Mt0.d(modifier, smallSpacing))
                        impl.q(false)
                    } else {
                        impl.a0(423971923)
                        hr.j(composer, Mt0.d(modifier, smallSpacing))
                        impl.q(false)
                    }
                    // The tab selector and the lower card, with a 12f corner value, appear
                    // whenever loading is false, even when no apps are selected.
                    Zl0.b(state.getCurrentTab(), onTabSelected, composer, 0)
                    androidx.compose.material3.f.b(
                        Ld.M(modifier, if (compact) 32f else spacing, 0.0f, 2), Sm0.a(12f),
                        u70.i((impl.k(colorSchemeLocal) as I6).j(), composer, 0), u70.j(noElevation, 62),
                        Tt0.d((impl.k(colorSchemeLocal) as I6).Q(), borderAlpha),
                        z8.I(-2063062533, Jw(state, toggleApp, onAppsChanged), composer),
                        composer, 196608, 0
                    )
                    impl.q(false)
                }
            }
            impl.q(false)
            impl.q(true)
        }
        return Unit
    }
}
