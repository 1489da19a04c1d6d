/*
 * Supplies the body of a Compose bottom sheet for a chosen favourite server as a Composer-driven
 * function. When the server's isLoyalUserServer equals 1 it shows LoyaltyBottomSheetContent. In
 * every other case, including a null server, it shows PremiumServerDialog with the user name,
 * server location, flag and latency. In both branches two click callbacks are built from the
 * shared viewModel, scope, sheetState and onServerClick and cached in the composition, so
 * recompositions reuse them until one of those inputs changes. Trace start and end calls bracket
 * the body when tracing is active.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import android.content.Context

import alnolia.FlagUtils
import alnolia.LoyaltyBottomSheetContent
import alnolia.PremiumServerDialog
import alnolia.UserInfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import app.obrevik.vpn.R

import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the values captured for one sheet; Compose calls invoke with the column scope, the current
 * Composer and its changed-flag bits.
 */
class FavoriteSheetContent(
    val server: VpnServer?,
    val viewModel: FavoriteViewModel,
    val scope: CoroutineScope,
    val sheetState: SheetState,
    val onServerClick: (VpnServer) -> Unit,
    val userInfo: UserInfo,
    val context: Context,
    val latency: String,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        modalBottomSheet: ColumnScope,
        qa: Composer,
        i: Int,
    ) {
        // When the flags show no input changed and the composer allows skipping, the whole group
        // is skipped and the previous UI is kept.
        if ((i and 0x11) == 16) {
            val m = qa
            if (m.skipping) {
                m.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1532798838,
                i,
                -1,
                "app.obrevik.vpn.presentation.screens.main.favorite.FavoriteScreenDesign.<anonymous> (FavoriteScreen.kt:244)",
            )
        }
        // A null server falls to the else branch, so the premium dialog is the default case.
        if (server != null && server.isLoyalUserServer == 1) {
            val premium = qa
            // Each branch opens its own replaceable group with a distinct key, so switching
            // branches discards the other branch's remembered slots instead of misreading them.
            premium.startReplaceGroup(-482034184)
            premium.startReplaceGroup(-1224400529)
            val changed =
                premium.changedInstance(viewModel) or premium.changedInstance(scope) or premium.changed(sheetState) or premium.changed(onServerClick)
            var rememberedValue = premium.rememberedValue()
            // Composer.Empty means nothing is stored at this slot yet, as on first composition; a
            // changed input also forces a new callback, otherwise the cached one keeps its
            // identity across recompositions.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = ServerClickAction(viewModel, scope, onServerClick, sheetState, 0)
                premium.updateRememberedValue(rememberedValue)
            }
            val function: () -> Unit = rememberedValue as () -> Unit
            premium.endReplaceGroup()
            premium.startReplaceGroup(-1746271574)
            val changed1 = premium.changedInstance(viewModel) or premium.changedInstance(scope) or premium.changed(sheetState)
            var rememberedValue1 = premium.rememberedValue()
            if (changed1 || rememberedValue1 == Composer.Companion.Empty) {
                rememberedValue1 = SheetHideAction(viewModel, scope, sheetState, 1)
                premium.updateRememberedValue(rememberedValue1)
            }
            val function1: () -> Unit = rememberedValue1 as () -> Unit
            premium.endReplaceGroup()
            LoyaltyBottomSheetContent(function, function1, premium, 0)
            premium.endReplaceGroup()
        } else {
            val premium2 = qa
            premium2.startReplaceGroup(-481403272)
            val stringResource = stringResource(R.string.looks_like_you_need_a_premium_plan_to_access_this_server, premium2, 0)
            val stringResource2 = stringResource(R.string.upgrade_to_premium, premium2, 0)
            val userName = userInfo.userName
            // Missing server fields become empty strings, so the dialog always receives non-null
            // text.
            val country_name = server?.countryName ?: ""
            val city_name = server?.serverCity ?: ""
            val flagImage = FlagUtils.getFlagImage(context, server?.countryCode, false)
            premium2.startReplaceGroup(-1224400529)
            val changed2 = premium2.changedInstance(viewModel) or premium2.changedInstance(scope) or premium2.changed(sheetState) or premium2.changed(onServerClick)
            var rememberedValue2 = premium2.rememberedValue()
            if (changed2 || rememberedValue2 == Composer.Companion.Empty) {
                // Built like the loyalty branch's click callback, but with final argument 1
                // instead of 0.
                rememberedValue2 = ServerClickAction(viewModel, scope, onServerClick, sheetState, 1)
                premium2.updateRememberedValue(rememberedValue2)
            }
            val function2: () -> Unit = rememberedValue2 as () -> Unit
            premium2.endReplaceGroup()
            premium2.startReplaceGroup(-1746271574)
            val changed3 = premium2.changedInstance(viewModel) or premium2.changedInstance(scope) or premium2.changed(sheetState)
            var rememberedValue3 = premium2.rememberedValue()
            if (changed3 || rememberedValue3 == Composer.Companion.Empty) {
                rememberedValue3 = SheetHideAction(viewModel, scope, sheetState, 2)
                premium2.updateRememberedValue(rememberedValue3)
            }
            val function3: () -> Unit = rememberedValue3 as () -> Unit
            premium2.endReplaceGroup()
            PremiumServerDialog(
                userName,
                stringResource,
                stringResource2,
                country_name,
                city_name,
                latency,
                "Fast",
                flagImage,
                function2,
                function3,
                premium2,
                1572864,
                0
            )
            premium2.endReplaceGroup()
        }
        // Closes the trace section opened at the start; it must pair with the earlier
        // traceEventStart call.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
