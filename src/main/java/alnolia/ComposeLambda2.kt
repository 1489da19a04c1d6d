/*
 * Runs one of several composable lambda bodies held in a single Function3, chosen by kind, and
 * passes it a layout scope, the Composer and a changed bitmask. Each body casts the slots first to
 * fourth back to its own types. It remembers callbacks in composer slots and passes them to a
 * screen-level composable: a profile navigation host, an email sheet, two premium-expired action
 * sheets or a bottom-sheet body. Remembered values are positional, so each body must read and
 * update its slots in the same order on every pass, each group opened by startReplaceGroup and
 * closed by end(false).
 */
package alnolia

import androidx.compose.material3.J
import app.obrevik.vpn.presentation.navigation.ProfileNavHost
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteDialogActionHandler
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeDismissClickHandler
import app.obrevik.vpn.presentation.screens.main.home.HomeOptionClickHandler
import app.obrevik.vpn.presentation.screens.main.settings.EmailExposureCheck
import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents
import kotlin.coroutines.EmptyCoroutineContext

// Merged composable lambdas; [kind] selects which body runs.
class ComposeLambda2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds kind 0, but the slot order differs from the parameter order: parentNavController goes
     * to second and appViewModel to third, which is where body 0 casts them back.
     */
    constructor(navController: NavHostController, appViewModel: MainViewModel, parentNavController: NavHostController, showVpnPermissionDialog: MutableState<*>) : this(
        0,
        navController,
        parentNavController,
        appViewModel,
        showVpnPermissionDialog,
    )

    /**
     * Builds kind 1, with uiState stored in third and sheetVisible in fourth, the reverse of the
     * parameter order, to match the casts in body 1; kinds 2 and up can only come from the primary
     * constructor.
     */
    constructor(sheetState: J, darkWebViewModel: DarkWebViewModel, sheetVisible: MutableState<*>, uiState: MutableState<*>) : this(
        1,
        sheetState,
        darkWebViewModel,
        uiState,
        sheetVisible,
    )

    /**
     * p1 is the receiving scope, p2 the Composer and p3 the changed bitmask; every branch returns
     * Unit, and any kind outside 0 to 3 falls to the last branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val inner = p1 as VisibilityScope
            val innerInt = p2 as Composer
            (p3 as Number).toInt()
            val navController = first as NavHostController
            val composerImpl = innerInt as ComposerImpl
            composerImpl.startReplaceGroup(5004770)
            val showVpnPermissionDialog = fourth as MutableState<*>
            // No key is compared here: the StateAction is built only on the first pass, when the
            // slot holds EMPTY, and that same instance is reused on every later pass.
            var remembered = composerImpl.rememberedValue()
            if (remembered === ComposerSlots.EMPTY) {
                remembered = StateAction(showVpnPermissionDialog, 6)
                composerImpl.updateRememberedValue(remembered)
            }
            val lambda = remembered as () -> Unit
            composerImpl.end(false)
            ProfileNavHost(navController, lambda, third as MainViewModel, second as NavHostController, innerInt, 0x30)
            Unit
        }
        1 -> {
            val inner = p1 as ColumnScope
            val innerInt = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            val darkWebViewModel = second as DarkWebViewModel
            // The body is skipped only when the mask ANDed with 0x11 equals 16 and the composer
            // reports skipping; a mask of 0x10 gives 16 and may skip, while 0x11 gives 17 and
            // always runs the body.
            if ((changedValue and 0x11) == 16 && (innerInt as ComposerImpl).isSkipping()) {
                (innerInt as ComposerImpl).skipToGroupEnd()
            } else {
                val composerImpl = innerInt as ComposerImpl
                var rememberedScope = composerImpl.rememberedValue()
                val empty = ComposerSlots.EMPTY
                if (rememberedScope === empty) {
                    // The coroutine scope is remembered outside any replace group with no key, so
                    // it is created once with an empty context and kept across recompositions; it
                    // is handed to EmailRedeemSheet rather than used here.
                    rememberedScope = RememberHelper.createScope(EmptyCoroutineContext, innerInt)
                    composerImpl.updateRememberedValue(rememberedScope)
                }
                val coroutineScope = rememberedScope as CoroutineScope
                val sheetState = first as J
                composerImpl.startReplaceGroup(5004770)
                // changedInstance compares the view model with the value stored in this slot, so a
                // new DarkWebViewModel instance forces a fresh EmailExposureCheck; otherwise the
                // stored submit callback is reused.
                val modelChanged = composerImpl.changedInstance(darkWebViewModel)
                var rememberedSubmit = composerImpl.rememberedValue()
                if (modelChanged || rememberedSubmit === empty) {
                    rememberedSubmit = EmailExposureCheck(darkWebViewModel)
                    composerImpl.updateRememberedValue(rememberedSubmit)
                }
                val onEmailSubmit = rememberedSubmit as (Any?) -> Unit
                composerImpl.end(false)
                composerImpl.startReplaceGroup(5004770)
                val sheetVisible = fourth as MutableState<*>
                var rememberedDismiss = composerImpl.rememberedValue()
                // The dismiss action has no key, so it is created once and stays bound to the
                // first sheetVisible state it saw.
                if (rememberedDismiss === empty) {
                    rememberedDismiss = StateAction(sheetVisible, 15)
                    composerImpl.updateRememberedValue(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as () -> Unit
                composerImpl.end(false)
                // isLoading is read from uiState's current value during composition, so a later
                // change to that state makes Compose run this body again; the value must be a
                // DarkWebUiState or the cast throws.
                SettingsScreenComponents.EmailRedeemSheet(
                    coroutineScope,
                    sheetState,
                    onEmailSubmit,
                    onDismiss,
                    ((third as MutableState<*>).value as DarkWebUiState).isLoading,
                    innerInt,
                    0xC00,
                    0,
                )
            }
            Unit
        }
        2 -> {
            val inner = p1 as ColumnScope
            val innerInt = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            val sheetState = fourth as J
            val coroutineScope = third as CoroutineScope
            val onNavigateToPro = second as Function1<*, *>
            val viewModel = first as FavoriteViewModel
            if ((changedValue and 0x11) == 16 && (innerInt as ComposerImpl).isSkipping()) {
                (innerInt as ComposerImpl).skipToGroupEnd()
            } else {
                // Title, description and button text come from the same three resources as body 3;
                // the two bodies differ in what they capture and in the handlers built below.
                val title = AppHelpers.getStringResource(
                    innerInt,
                    StringResources.your_premium_subscription_has_expired,
                )
                val description = AppHelpers.getStringResource(
                    innerInt,
                    StringResources.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features,
                )
                val buttonText = AppHelpers.getStringResource(
                    innerInt,
                    StringResources.upgrade_to_premium,
                )
                val composerImpl = innerInt as ComposerImpl
                composerImpl.startReplaceGroup(-1633490746)
                // Kotlin's or on Booleans does not short-circuit, so both comparisons run and each
                // records its value in the composer; with || a true first result would leave the
                // second slot unvisited and shift every later slot.
                val upgradeChanged = composerImpl.changedInstance(viewModel) or composerImpl.changed(onNavigateToPro)
                var rememberedUpgrade = composerImpl.rememberedValue()
                val empty = ComposerSlots.EMPTY
                if (upgradeChanged || rememberedUpgrade === empty) {
                    // PairedAction is rebuilt whenever the view model instance or onNavigateToPro
                    // changes, so it always holds the current navigation callback.
                    rememberedUpgrade = PairedAction(16, viewModel, onNavigateToPro)
                    composerImpl.updateRememberedValue(rememberedUpgrade)
                }
                val onUpgrade = rememberedUpgrade as () -> Unit
                composerImpl.end(false)
                composerImpl.startReplaceGroup(-1746271574)
                // Dismiss is keyed on all three values it captures, so replacing the scope or the
                // sheet state between compositions produces a new handler.
                val dismissChanged = composerImpl.changedInstance(viewModel) or
                    composerImpl.changedInstance(coroutineScope) or
                    composerImpl.changed(sheetState)
                var rememberedDismiss = composerImpl.rememberedValue()
                if (dismissChanged || rememberedDismiss === empty) {
                    rememberedDismiss = FavoriteDialogActionHandler(viewModel, coroutineScope, sheetState, 0)
                    composerImpl.updateRememberedValue(rememberedDismiss)
                }
                val dismiss = rememberedDismiss as () -> Unit
                composerImpl.end(false)
                DialogComponents.actionSheet(
                    title,
                    description,
                    buttonText,
                    null,
                    false,
                    onUpgrade,
                    null,
                    dismiss,
                    innerInt,
                    0,
                    88,
                )
            }
            Unit
        }
        3 -> {
            val inner = p1 as ColumnScope
            val innerInt = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            val sheetVisible = fourth as MutableState<*>
            val onNavigateToPro = third as Function1<*, *>
            val sheetState = second as J
            val coroutineScope = first as CoroutineScope
            if ((changedValue and 0x11) == 16 && (innerInt as ComposerImpl).isSkipping()) {
                (innerInt as ComposerImpl).skipToGroupEnd()
            } else {
                val title = AppHelpers.getStringResource(
                    innerInt,
                    StringResources.your_premium_subscription_has_expired,
                )
                val description = AppHelpers.getStringResource(
                    innerInt,
                    StringResources.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features,
                )
                val buttonText = AppHelpers.getStringResource(
                    innerInt,
                    StringResources.upgrade_to_premium,
                )
                val composerImpl = innerInt as ComposerImpl
                composerImpl.startReplaceGroup(-1224400529)
                // The upgrade handler is rebuilt when the scope, sheetState or onNavigateToPro
                // changes; otherwise the instance stored on an earlier pass is reused.
                val upgradeChanged = composerImpl.changedInstance(coroutineScope) or
                    composerImpl.changed(sheetState) or
                    composerImpl.changed(onNavigateToPro)
                var rememberedUpgrade = composerImpl.rememberedValue()
                val empty = ComposerSlots.EMPTY
                if (upgradeChanged || rememberedUpgrade === empty) {
                    val handler = HomeOptionClickHandler(0, coroutineScope, sheetVisible, sheetState, onNavigateToPro)
                    composerImpl.updateRememberedValue(handler)
                    rememberedUpgrade = handler
                }
                val onUpgrade = rememberedUpgrade as () -> Unit
                composerImpl.end(false)
                composerImpl.startReplaceGroup(-1746271574)
                val dismissChanged = composerImpl.changedInstance(coroutineScope) or composerImpl.changed(sheetState)
                var rememberedDismiss = composerImpl.rememberedValue()
                if (dismissChanged || rememberedDismiss === empty) {
                    // HomeDismissClickHandler gets the same scope, visibility state and sheet
                    // state as the upgrade handler, with 0 as its first argument, and is rebuilt
                    // when the scope or sheet state changes.
                    rememberedDismiss = HomeDismissClickHandler(0, coroutineScope, sheetVisible, sheetState)
                    composerImpl.updateRememberedValue(rememberedDismiss)
                }
                val dismiss = rememberedDismiss as () -> Unit
                composerImpl.end(false)
                DialogComponents.actionSheet(
                    title,
                    description,
                    buttonText,
                    null,
                    false,
                    onUpgrade,
                    null,
                    dismiss,
                    innerInt,
                    0,
                    88,
                )
            }
            Unit
        }
        else -> {
            // Any kind other than 0 to 3 lands here; the slots must then hold a J, a () -> Unit, a
            // ServerListUiState and an (Any?) -> Unit in that order, or the casts throw
            // ClassCastException.
            val inner = p1 as ColumnScope
            val innerInt = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            if ((changedValue and 0x11) == 16 && (innerInt as ComposerImpl).isSkipping()) {
                (innerInt as ComposerImpl).skipToGroupEnd()
            } else {
                val composerImpl = innerInt as ComposerImpl
                // As in body 1, the coroutine scope is remembered without a key and created on the
                // first pass that is not skipped.
                var rememberedScope = composerImpl.rememberedValue()
                if (rememberedScope === ComposerSlots.EMPTY) {
                    rememberedScope = RememberHelper.createScope(EmptyCoroutineContext, innerInt)
                    composerImpl.updateRememberedValue(rememberedScope)
                }
                ClipModifiers.bottomSheetBody(
                    rememberedScope as CoroutineScope,
                    first as J,
                    second as () -> Unit,
                    (third as ServerListUiState).selectedSortOption,
                    fourth as (Any?) -> Unit,
                    innerInt,
                    0,
                )
            }
            Unit
        }
    }
}
