/*
 * Renders one of two bodies for a server sheet, chosen by showLoyaltyContent. One is a loyalty
 * sheet from LoyaltyBottomSheetKt. The other is a premium-server dialog filled with the user's
 * name, the server's country, city and flag, and a distance string read from locationState. In
 * each branch, a dismiss callback and an upgrade callback are built from the shared scope,
 * SheetVisibility and SheetState. They are cached in remembered slots and passed to the chosen UI.
 * The integer tag given to DismissAction and HideSheetAction differs by call site: 1 in the
 * loyalty branch, 2 in the premium branch.
 */
package app.obrevik.vpn.presentation.screens.main.home

import android.content.Context

import alnolia.AppStrings
import alnolia.ColumnScope
import alnolia.Composer
import alnolia.ComposerCompanion
import alnolia.ComposerImpl
import alnolia.ComposerKt
import alnolia.CoroutineScope
import alnolia.FlagHelper
import alnolia.LoyaltyBottomSheetKt
import alnolia.PremiumServerDialogKt
import alnolia.SheetVisibility
import alnolia.StringResources_androidKt
import alnolia.UserProfile
import alnolia.ValueState

import androidx.compose.material3.SheetState

import com.melmeza.vpnsdk.model.VpnServer

/**
 * All values are fixed at construction. showLoyaltyContent only picks the branch, and userInfo,
 * server, context and locationState are read only in the premium branch.
 */
class ServerSheetContent(val showLoyaltyContent: Boolean, val scope: CoroutineScope, val sheetState: SheetState, val onDismiss: Function1<Any?, *>, val userInfo: UserProfile, val server: VpnServer, val context: Context, val dismissState: SheetVisibility, val locationState: ValueState) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        var currentComposer: ComposerImpl = composer as ComposerImpl
        var flags: Int = i
        // Nothing changed since the last composition: skip this group
        if (flags and 17 == 16 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1915986288, flags, -1, "app.obrevik.vpn.presentation.screens.main.home.HomeScreen.<anonymous> (HomeScreen.kt:469)")
            }
            if (showLoyaltyContent) {
                // Each branch sits in its own replace group with a distinct key. Flipping
                // showLoyaltyContent therefore replaces the group's content instead of matching
                // slots left by the other branch.
                currentComposer.startReplaceGroup(-967811468)
                currentComposer.startReplaceGroup(-1224400529)
                var scopeChanged: Boolean = currentComposer.changedInstance(scope)
                var sheetChanged: Boolean = currentComposer.changed(sheetState)
                var invalid: Boolean = scopeChanged or sheetChanged
                var dismissChanged: Boolean = currentComposer.changed(onDismiss)
                var remembered: Any? = currentComposer.rememberedValue()
                // The dismiss callback is rebuilt when the scope instance, sheetState or onDismiss
                // changed, or when the slot is still empty. The bitwise or evaluates every changed
                // call, so each records its value on every pass.
                if (invalid or dismissChanged || remembered === ComposerCompanion.INSTANCE.getEmpty()) {
                    var action: () -> Unit = DismissAction(scope, onDismiss, dismissState, sheetState, 1)
                    currentComposer.updateRememberedValue(action)
                    remembered = action
                }
                // The local onDismiss shadows the property inside this branch and holds the
                // remembered () -> Unit.
                var onDismiss: () -> Unit = remembered as () -> Unit
                currentComposer.endReplaceGroup()
                currentComposer.startReplaceGroup(-1746271574)
                var upgradeScopeChanged: Boolean = currentComposer.changedInstance(scope)
                var upgradeSheetChanged: Boolean = currentComposer.changed(sheetState)
                var upgradeInvalid: Boolean = upgradeScopeChanged or upgradeSheetChanged
                var rememberedUpgrade: Any? = currentComposer.rememberedValue()
                // The upgrade callback depends only on scope and sheetState, not on onDismiss.
                if (upgradeInvalid || rememberedUpgrade === ComposerCompanion.INSTANCE.getEmpty()) {
                    var upgradeAction: () -> Unit = HideSheetAction(1, scope, dismissState, sheetState)
                    currentComposer.updateRememberedValue(upgradeAction)
                    rememberedUpgrade = upgradeAction
                }
                var onUpgrade: () -> Unit = rememberedUpgrade as () -> Unit
                currentComposer.endReplaceGroup()
                LoyaltyBottomSheetKt.LoyaltyBottomSheetContent(onDismiss, onUpgrade, currentComposer, 0)
                currentComposer.endReplaceGroup()
            } else {
                currentComposer.startReplaceGroup(-967234155)
                var message: String = StringResources_androidKt.stringResource(AppStrings.looks_like_you_need_a_premium_plan_to_access_this_server, currentComposer, 0)
                var plan: String = StringResources_androidKt.stringResource(AppStrings.upgrade_to_premium, currentComposer, 0)
                var userName = userInfo.getUserName()
                var countryName = server.getCountryName()
                var city: String? = server.getServerCity()
                // A server without a city yields an empty string, so the dialog always receives a
                // non-null city.
                if (city == null) {
                    city = ""
                }
                var distance: String = `_access$HomeScreen$lambda$25`(locationState)
                var selectedFlag: Int = FlagHelper.INSTANCE.getFlagImage(context, this.server.getCountryCode(), false)
                // These remember groups reuse the loyalty branch's keys, but they sit inside a
                // different outer group, so their slots stay separate.
                currentComposer.startReplaceGroup(-1224400529)
                var scopeChanged: Boolean = currentComposer.changedInstance(scope)
                var invalid: Boolean = scopeChanged or currentComposer.changed(sheetState)
                var dismissChanged: Boolean = currentComposer.changed(onDismiss)
                var remembered: Any? = currentComposer.rememberedValue()
                if (invalid or dismissChanged || remembered === ComposerCompanion.INSTANCE.getEmpty()) {
                    var action: () -> Unit = DismissAction(scope, onDismiss, dismissState, sheetState, 2)
                    currentComposer.updateRememberedValue(action)
                    remembered = action
                }
                var dismissCallback: () -> Unit = remembered as () -> Unit
                currentComposer.endReplaceGroup()
                currentComposer.startReplaceGroup(-1746271574)
                var upgradeScopeChanged: Boolean = currentComposer.changedInstance(scope)
                var upgradeInvalid: Boolean = upgradeScopeChanged or currentComposer.changed(sheetState)
                var rememberedUpgrade: Any? = currentComposer.rememberedValue()
                if (upgradeInvalid || rememberedUpgrade === ComposerCompanion.INSTANCE.getEmpty()) {
                    var upgradeAction: () -> Unit = HideSheetAction(2, scope, dismissState, sheetState)
                    currentComposer.updateRememberedValue(upgradeAction)
                    rememberedUpgrade = upgradeAction
                }
                var upgradeCallback: () -> Unit = rememberedUpgrade as () -> Unit
                currentComposer.endReplaceGroup()
                // The seventh argument is the fixed text "Fast" and is not derived from the
                // server; the two callbacks come just before the composer.
                PremiumServerDialogKt.PremiumServerDialog(userName, message, plan, countryName, city, distance, "Fast", selectedFlag, dismissCallback, upgradeCallback, currentComposer, 1572864, 0)
                currentComposer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
