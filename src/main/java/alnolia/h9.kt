/*
 * Packs several callbacks into one Function1 whose branch field picks what invoke does with the
 * six stored slots and onSelect. Branch 0 registers the screen routes on a builder, branches 1 and
 * 3 or higher add keyed item lists to a scope, and branch 2 builds a transform whose z-index is
 * kept per entry key in zIndices. The dedicated constructors fix branch 2 and branch 1; other
 * branches come only from the general constructor, which stores its arguments as given. invoke
 * casts each slot back to the type its branch expects, so slot order must match the constructor
 * used.
 */
package alnolia

import android.content.Context

import app.obrevik.vpn.presentation.screens.main.home.ServerDisplayMode

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

class NavGraphLambda : Function1<Any?, Any?> {
    val branch: Int
    val onSelect: Function1<Any?, Any?>
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        zIndices: i30,
        directionHolder: wl,
        onSelect: Function1<Any?, Any?>,
        exitTransition: Function1<Any?, Any?>,
        sizeTransform: Function1<Any?, Any?>,
        visibleEntries: zw0,
        directionFlag: w30
    ) {
        branch = 2
        first = zIndices
        second = directionHolder
        this.onSelect = onSelect
        third = exitTransition
        fourth = sizeTransform
        // visibleEntries goes to sixth and directionFlag goes to fifth, the reverse of their
        // parameter order, which matches the reads in branch 2.
        sixth = visibleEntries
        fifth = directionFlag
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        onSelect: Function1<Any?, Any?>,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        branch: Int
    ) {
        this.branch = branch
        this.first = first
        this.second = second
        this.third = third
        this.onSelect = onSelect
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    constructor(
        list: List<*>,
        server: VpnServer,
        status: VPNStatus,
        mode: ServerDisplayMode,
        onSelect: Function1<Any?, Any?>,
        function: Function1<*, *>,
        context: Context
    ) {
        branch = 1
        first = list
        second = server
        third = status
        fourth = mode
        this.onSelect = onSelect
        fifth = function
        sixth = context
    }

    override fun invoke(p1: Any?): Any? {
        return when (this.branch) {
            0 -> {
                val padding = first as za0
                val startRoute = second as String
                val presentation = third as app.obrevik.vpn.presentation.c
                val navController = fourth as u40
                val firstState = fifth as w30
                val secondState = sixth as w30
                val builder = p1 as p40
                // Each route's composable is wrapped by androidx.compose.runtime.internal.a with
                // its own integer key; redeem and settings both come from s9 and differ only in
                // its final 0 or 1.
                val home = o9(padding, startRoute, presentation, onSelect, navController, firstState, secondState)
                Ut0.r(builder, "home_screen", null, androidx.compose.runtime.internal.a(-1574912236, home, true), 254)
                // The offer route declares url and urlType arguments, which fill the matching
                // placeholders in its route pattern.
                val offerArguments = Ii.h(J90.N("url", Z8(12)), J90.N("urlType", Z8(13)))
                val offer = j9(1, padding, startRoute)
                Ut0.r(
                    builder, "offer_screen?url={url}&urlType={urlType}", offerArguments,
                    androidx.compose.runtime.internal.a(-28496451, offer, true), 252
                )
                val favorite = q9(padding, startRoute, presentation, onSelect, navController, firstState)
                Ut0.r(builder, "favorite_screen", null, androidx.compose.runtime.internal.a(-832911716, favorite, true), 254)
                val redeem = s9(padding, startRoute, navController, 0)
                Ut0.r(builder, "redeem_screen", null, androidx.compose.runtime.internal.a(-1637326981, redeem, true), 254)
                val settings = s9(padding, startRoute, navController, 1)
                Ut0.r(builder, "settings_screen", null, androidx.compose.runtime.internal.a(1853225050, settings, true), 254)
                Unit
            }

            1 -> {
                val servers = first as List<*>
                val server = second as VpnServer
                val status = third as VPNStatus
                val mode = fourth as ServerDisplayMode
                val function = fifth as Function1<*, *>
                val context = sixth as Context
                val scope = p1 as RT
                // The item count is the list size and the keys come from d8(servers, 3), so an
                // empty list adds no items.
                val size = servers.size
                val itemKey = d8(servers, 3)
                val item = app.obrevik.vpn.presentation.screens.main.home.components.b(
                    servers, server, status, mode, onSelect, function, context
                )
                scope.U(size, null, itemKey, androidx.compose.runtime.internal.a(802480018, item, true))
                Unit
            }

            2 -> {
                val zIndices = first as i30
                val directionHolder = second as wl
                val exitTransition = third as Function1<Any?, Any?>
                val sizeTransform = fourth as Function1<Any?, Any?>
                val visibleEntries = sixth as zw0
                val directionFlag: zw0 = fifth as w30
                val scope = p1 as G5
                val transform: Tn
                // A computed transform is built only when scope.c() is still in visibleEntries;
                // otherwise the default from Ex.a and By.a is returned and zIndices stays
                // unchanged.
                if ((visibleEntries.getValue() as List<*>).contains(scope.c())) {
                    // Z-index of the outgoing entry, created as 0 when missing
                    val initialKey = (scope.c() as Q30).f
                    val index = zIndices.a(initialKey)
                    var zIndex: Float
                    if (index >= 0) {
                        zIndex = zIndices.c_2[index]
                    } else {
                        zIndices.d(initialKey, 0.0f)
                        zIndex = 0.0f
                    }
                    // When the keys of scope.a() and scope.c() differ, the value rises by 1 if
                    // both directionHolder.c and directionFlag are false and drops by 1 otherwise;
                    // e.g. a stored 2.0 gives 3.0 or 1.0, and equal keys keep it as it is.
                    if ((scope.a() as Q30).f != (scope.c() as Q30).f) {
                        if (!(directionHolder.c.getValue() as Boolean) && !(directionFlag.getValue() as Boolean)) {
                            zIndex += 1.0f
                        } else {
                            zIndex -= 1.0f
                        }
                    }
                    // The result is stored under the key of scope.a(), so a later transition
                    // starting from that entry reads this value.
                    zIndices.d((scope.a() as Q30).f, zIndex)
                    transform = Tn(
                        onSelect.invoke(scope) as Ex,
                        exitTransition.invoke(scope) as By,
                        zIndex,
                        sizeTransform.invoke(scope) as Pt0
                    )
                } else {
                    transform = androidx.compose.animation.a.b(Ex.a, By.a)
                }
                transform
            }

            else -> {
                val uiState = first as Nq0
                val items = second as List<*>
                val status = third as VPNStatus
                val function = fourth as Function2<*, *, *>
                val map = fifth as Map<*, *>
                val function1 = sixth as Function1<*, *>
                val scope = p1 as RT
                // A null uiState.i gives an empty entries list instead of failing.
                val entries: List<*> = uiState.i?.c ?: emptyList<Any?>()
                val size = items.size
                val itemKey = d8(items, 12)
                val item = vq0(items, status, uiState, onSelect, function, map, function1, entries)
                scope.U(size, null, itemKey, androidx.compose.runtime.internal.a(2039820996, item, true))
                Unit
            }
        }
    }
}
