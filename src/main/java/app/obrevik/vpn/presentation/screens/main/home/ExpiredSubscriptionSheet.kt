/*
 * Renders the body of an expired-subscription sheet: it reads three localized strings, builds a
 * dismiss callback and an upgrade callback, and passes them to
 * ExpiredDialogKt.ExpiredaAndAdServerDialog. Both callbacks are cached in the composer's
 * remembered slots and rebuilt only when their inputs change. Both are built from the same
 * CoroutineScope, SheetVisibility and SheetState held by the class, with tag 0.
 */
package app.obrevik.vpn.presentation.screens.main.home

import alnolia.AppStrings
import alnolia.ColumnScope
import alnolia.Composer
import alnolia.ComposerCompanion
import alnolia.ComposerImpl
import alnolia.ComposerKt
import alnolia.CoroutineScope
import alnolia.ExpiredDialogKt
import alnolia.SheetVisibility
import alnolia.StringResources_androidKt

import androidx.compose.material3.SheetState

class ExpiredSubscriptionSheet(val scope: CoroutineScope, val dismissState: SheetVisibility, val sheetState: SheetState, val onDismiss: Function1<Any?, *>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        var currentComposer: ComposerImpl = composer as ComposerImpl
        // For example, flags 16 gives 16 and 17 = 16, so the group may be skipped; flags 17 gives
        // 17 and always takes the else branch.
        var flags: Int = i
        // Nothing changed since the last composition: skip this group
        if (flags and 17 == 16 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2049450707, flags, -1, "app.obrevik.vpn.presentation.screens.main.home.HomeScreen.<anonymous> (HomeScreen.kt:428)")
            }
            var message: String = StringResources_androidKt.stringResource(AppStrings.your_premium_subscription_has_expired, currentComposer, 0)
            var subtitle: String = StringResources_androidKt.stringResource(AppStrings.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features, currentComposer, 0)
            var upgradeLabel: String = StringResources_androidKt.stringResource(AppStrings.upgrade_to_premium, currentComposer, 0)
            currentComposer.startReplaceGroup(-1224400529)
            var scopeChanged: Boolean = currentComposer.changedInstance(scope)
            var invalid: Boolean = scopeChanged or currentComposer.changed(sheetState)
            var dismissChanged: Boolean = currentComposer.changed(onDismiss)
            var remembered: Any? = currentComposer.rememberedValue()
            // The callback is rebuilt when the scope instance, sheetState or onDismiss changed, or
            // when the slot is still empty on first composition. The non-short-circuit or runs
            // every changed call, so each one records its argument on every pass.
            if (invalid or dismissChanged || remembered === ComposerCompanion.INSTANCE.getEmpty()) {
                var action: () -> Unit = DismissAction(scope, onDismiss, dismissState, sheetState, 0)
                currentComposer.updateRememberedValue(action)
                remembered = action
            }
            // From here the local onDismiss shadows the property, so later uses get the remembered
            // () -> Unit rather than the Function1.
            var onDismiss: () -> Unit = remembered as () -> Unit
            currentComposer.endReplaceGroup()
            currentComposer.startReplaceGroup(-1746271574)
            var upgradeScopeChanged: Boolean = currentComposer.changedInstance(scope)
            var upgradeInvalid: Boolean = upgradeScopeChanged or currentComposer.changed(sheetState)
            var rememberedUpgrade: Any? = currentComposer.rememberedValue()
            // Unlike the dismiss callback, this one ignores onDismiss, so a new onDismiss alone
            // does not rebuild it.
            if (upgradeInvalid || rememberedUpgrade === ComposerCompanion.INSTANCE.getEmpty()) {
                var upgradeAction: () -> Unit = HideSheetAction(0, scope, dismissState, sheetState)
                currentComposer.updateRememberedValue(upgradeAction)
                rememberedUpgrade = upgradeAction
            }
            var onUpgrade: () -> Unit = rememberedUpgrade as () -> Unit
            currentComposer.endReplaceGroup()
            // The dialog receives null for its fourth and seventh parameters and false for its
            // fifth.
            ExpiredDialogKt.ExpiredaAndAdServerDialog(message, subtitle, upgradeLabel, null, false, onDismiss, null, onUpgrade, currentComposer, 0, 88)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
