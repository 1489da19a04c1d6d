/*
 * Renders a bottom-sheet body for a server that needs special access, and runs as a composable
 * lambda with a Composer and change flags. A non-null server whose isLoyalUserServer() returns 1
 * gets the loyalty sheet. Any other case, a null server included, gets the premium dialog with
 * localized text, user name, location and flag. Each branch caches two callbacks until their
 * inputs change.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import android.content.Context

import alnolia.FlagImages
import alnolia.LoyaltyDialogs
import alnolia.PremiumDialogs
import alnolia.UserSession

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
 * serverName is passed to the premium dialog apart from the city, which is read from server.
 */
class SpecialServerSheetContent(
    private val server: VpnServer?,
    private val onClose: () -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onSelect: (VpnServer) -> Unit,
    private val userSession: UserSession,
    private val context: Context,
    private val serverName: String
): kotlin.jvm.functions.Function3<
    ColumnScope,
    Composer, 
    Int, 
    kotlin.Unit
> {
    override fun invoke(
        it: ColumnScope,
        composer: Composer, 
        changed: Int
    ) {
        // When the change flags report no new input and the composer allows skipping, the whole
        // body is skipped and the last output is kept.
        if ((changed and 17 == 16) && composer.skipping) { composer.skipToGroupEnd() } 
        else { 
            // Start and end share this check, so a trace section opens and closes only while
            // tracing runs.
            if (isTraceInProgress()) 
                traceEventStart (-1468253359, changed, -1, 
                    "app.obrevik.vpn.presentation.screens.main.servers.SpecialServerScreenContent.<anonymous>" + 
                    " (SpecialServerListScreenDesign.kt:296)"
                ); 
            // Any other isLoyalUserServer() value, or a null server, falls through to the premium
            // dialog.
            if (this.server != null && this.server.isLoyalUserServer() == 1) { 
                // Each branch opens an outer group with its own key, so switching branches
                // replaces the cached callbacks instead of reusing the other branch's slots.
                composer.startReplaceGroup(-788803428)
                composer.startReplaceGroup(-1224400529)
                // The non-short-circuit or makes every changed check run on each pass, which keeps
                // the composer's stored comparisons in step; any true result rebuilds the
                // callback.
                var invalid = composer.changed(this.onClose) or 
                              composer.changedInstance(this.scope) or 
                              composer.changed(this.sheetState) or 
                              composer.changed(this.onSelect); 
                val value = composer.rememberedValue(); 
                // The cached callback is reused only when no input changed and a value exists;
                // otherwise a new one is built and stored.
                val local = if ((invalid) || (value === Composer.Empty)) { 
                    SelectServerAction(this.scope, this.sheetState, this.onClose, this.onSelect, 0)
                        .apply {composer.updateRememberedValue(this)} 
                } else value as kotlin.jvm.functions.Function0<kotlin.Unit>; 
                composer.endReplaceGroup(); 
                composer.startReplaceGroup(-1746271574)
                invalid = composer.changed(this.onClose) or 
                          composer.changedInstance(this.scope) or 
                          composer.changed(this.sheetState); 
                val value2 = composer.rememberedValue(); 
                val local2 = if ((invalid) || (value2 === Composer.Empty))
                    // This callback does not depend on onSelect, so changing only onSelect leaves
                    // it cached.
                    HideSheetAction(this.onClose, this.scope, this.sheetState, 1)
                    .apply {composer.updateRememberedValue(this)} 
                else value2 as kotlin.jvm.functions.Function0<kotlin.Unit>; 
                composer.endReplaceGroup()
                LoyaltyDialogs.LoyaltyBottomSheetContent(
                    local, local2, composer, 0
                ); 
                composer.endReplaceGroup(); 
            } else { 
                composer.startReplaceGroup(-788233679)
                val text = stringResource(
                    R.string.looks_like_you_need_a_premium_plan_to_access_this_server, composer, 0
                ); 
                val text2 = stringResource(
                    R.string.upgrade_to_premium, composer, 0
                ); 
                val userName = this.userSession.getUserName(); 
                // A null server yields empty country and city strings and a null country code for
                // the flag lookup.
                val countryName = this.server?.getCountryName() ?: ""; 
                // This local holds the city and shadows the serverName property, which is read as
                // this.serverName below.
                val serverName = this.server?.getServerCity() ?: ""; 
                val flagImage = FlagImages.INSTANCE.getFlagImage(
                    this.context, server?.getCountryCode(), false
                ); 
                composer.startReplaceGroup(-1224400529)
                val invalid2 = composer.changed(this.onClose) or 
                                composer.changedInstance(this.scope) or 
                                composer.changed(this.sheetState) or 
                                composer.changed(this.onSelect); 
                val value3 = composer.rememberedValue(); 
                val local3 = 
                    if ((invalid2) || (value3 === Composer.Empty)) 
                    SelectServerAction(this.scope, sheetState, this.onClose, this.onSelect, 1)
                    .apply { composer.updateRememberedValue(this) } 
                else value3 as kotlin.jvm.functions.Function0<kotlin.Unit>; 
                composer.endReplaceGroup(); 
                composer.startReplaceGroup(-1746271574)
                val invalid3 = composer.changed(this.onClose) or 
                                composer.changedInstance(this.scope) or 
                                composer.changed(this.sheetState); 
                val value4 = composer.rememberedValue(); 
                val local4 = 
                    if ((invalid3) || (value4 === Composer.Empty)) 
                        HideSheetAction(this.onClose, this.scope, this.sheetState, 2)
                        .apply { composer.updateRememberedValue(this) } 
                    else value4 as kotlin.jvm.functions.Function0<kotlin.Unit>; 
                composer.endReplaceGroup(); 
                // Arguments in order: user name, the two strings, country, city, the serverName
                // property, a fixed label, flag, then the select and hide callbacks.
                PremiumDialogs.PremiumServerDialog(
                    userName, text, text2, countryName, serverName, this.serverName, 
                    "Fast", flagImage, local3, local4, composer, 1572864, 0
                ); 
                composer.endReplaceGroup(); 
            }; 
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
