/*
 * Supplies the composable body of a subscription-expired upsell sheet in two variants, chosen by
 * kind. Both variants read the title, message and upgrade label resources and remember an upgrade
 * action built from onDismiss and onSelect. They also remember a close action built from
 * onDismiss, scope and sheetState, then pass both actions to upsellSheet with identical other
 * arguments. Kind 0 picks its title by whether the current plan is premium and closes through
 * DismissSheetAction; any other kind always uses the premium title and closes through
 * HideSheetAction. The composer arrives as the second argument and the changed flags as the third.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.servers.HideSheetAction
import app.obrevik.vpn.presentation.screens.main.servers.components.DismissSheetAction

class SubscriptionExpiredSheet(
    val kind: Int,
    val scope: LaunchScope,
    val sheetState: androidx.compose.material3.J,
    val onDismiss: Function0<Unit>,
    val onSelect: Function1<Any?, Unit>
) : Function3<Any?, Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // Skips when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only kind 0 checks the plan: a premium plan gets the premium expired title,
                    // and any other plan gets the generic one.
                    val title = UiKit.stringResource(
                        composer,
                        if (UiUtils.isPremiumPlan()) Strings.your_premium_subscription_has_expired else Strings.your_subscription_has_expired
                    )
                    val message = UiKit.stringResource(
                        composer,
                        Strings.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features
                    )
                    val upgradeLabel = UiKit.stringResource(composer, Strings.upgrade_to_premium)
                    val impl = composer as UiComposerImpl
                    impl.startReplaceGroup(-1633490746)
                    val onDismiss = this.onDismiss
                    val dismissChanged = impl.changed(onDismiss)
                    val onSelect = this.onSelect
                    // Non-short-circuit or keeps both changed checks running on each pass, so
                    // their slots stay aligned.
                    val invalid = dismissChanged or impl.changed(onSelect)
                    var upgrade = impl.rememberedValue()
                    val empty = ComposerSentinels.EMPTY
                    // Rebuilt when either callback changed, or on the first composition when the
                    // slot still holds the empty sentinel. The trailing 0 separates this upgrade
                    // action from the one kind 1 builds.
                    if (invalid || upgrade === empty) {
                        upgrade = ExpiredSheetUpgradeAction(onDismiss, onSelect, 0)
                        impl.updateRememberedValue(upgrade)
                    }
                    val onUpgrade = upgrade as Function0<Unit>
                    impl.end(false)
                    impl.startReplaceGroup(-1746271574)
                    val scope = this.scope
                    val sheetState = this.sheetState
                    // The close action captures onDismiss, scope and sheetState but not onSelect,
                    // so a change to onSelect leaves the cached close action in place.
                    val closeInvalid = impl.changed(onDismiss) or impl.changedInstance(scope) or impl.changed(sheetState)
                    var close = impl.rememberedValue()
                    if (closeInvalid || close === empty) {
                        close = DismissSheetAction(onDismiss, scope, sheetState, 2)
                        impl.updateRememberedValue(close)
                    }
                    val onClose = close as Function0<Unit>
                    impl.end(false)
                    ComposeSupport.upsellSheet(title, message, upgradeLabel, null, false, onUpgrade, null, onClose, composer, 0, 88)
                }
            }
            else -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // Skips when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike kind 0, this variant never checks the plan and always shows the
                    // premium expired title.
                    val title = UiKit.stringResource(composer, Strings.your_premium_subscription_has_expired)
                    val message = UiKit.stringResource(
                        composer,
                        Strings.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features
                    )
                    val upgradeLabel = UiKit.stringResource(composer, Strings.upgrade_to_premium)
                    val impl = composer as UiComposerImpl
                    impl.startReplaceGroup(-1633490746)
                    val onDismiss = this.onDismiss
                    val dismissChanged = impl.changed(onDismiss)
                    val onSelect = this.onSelect
                    val invalid = dismissChanged or impl.changed(onSelect)
                    var upgrade = impl.rememberedValue()
                    val empty = ComposerSentinels.EMPTY
                    if (invalid || upgrade === empty) {
                        // The trailing 1 marks this as the kind 1 upgrade action, with the same
                        // invalidation keys as in kind 0.
                        upgrade = ExpiredSheetUpgradeAction(onDismiss, onSelect, 1)
                        impl.updateRememberedValue(upgrade)
                    }
                    val onUpgrade = upgrade as Function0<Unit>
                    impl.end(false)
                    impl.startReplaceGroup(-1746271574)
                    val scope = this.scope
                    val sheetState = this.sheetState
                    val closeInvalid = impl.changed(onDismiss) or impl.changedInstance(scope) or impl.changed(sheetState)
                    var close = impl.rememberedValue()
                    if (closeInvalid || close === empty) {
                        // Closes through HideSheetAction instead of DismissSheetAction, with the
                        // same captured values.
                        close = HideSheetAction(onDismiss, scope, sheetState, 0)
                        impl.updateRememberedValue(close)
                    }
                    val onClose = close as Function0<Unit>
                    impl.end(false)
                    ComposeSupport.upsellSheet(title, message, upgradeLabel, null, false, onUpgrade, null, onClose, composer, 0, 88)
                }
            }
        }
    }
}
