/*
 * Supplies composable bodies for several screens and list rows. kind picks the branch, and the
 * untyped state, data and onClick fields are cast to whatever that branch needs. Kinds 0 and 1
 * connect a NavHostState to the profile and servers screens, building their callbacks as
 * remembered values that are rebuilt when the host instance changes. Every other kind renders one
 * lazy list row by index: it folds the caller's changed bits into a dirty mask, skips when the
 * composer allows, and otherwise draws the row. Kinds 2, 3 and the default branch also make a
 * themed call for every index except the last. invoke always returns Unit.
 */
package alnolia

import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.presentation.SharedViewModel
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreens
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel
import app.obrevik.vpn.presentation.screens.main.servers.ServersScreens
import com.melmeza.vpnsdk.model.FaqItem

/**
 * What each field holds depends on kind, given as state, data, onClick. Kind 0: a
 * ProfileViewModel, a NavHostState and a Function0. Kind 1: a SharedViewModel, a NavHostState and
 * a Function1. Kind 2: the row list, a second List and a Function0. Kind 3: a FaqItem list, a
 * FaqUiState and a BooleanState. Kind 4: a NotificationItem list, a List and a
 * NotificationViewModel. Any other kind: two ArrayLists and a Function1.
 */
class ScreenContentLambda3(
    @JvmField val state: Any?,
    @JvmField val kind: Int,
    @JvmField val data: Any?,
    @JvmField val onClick: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * All four parameters are untyped and cast inside each branch, so a value of the wrong type
     * for the current kind fails at the cast.
     */
    override fun invoke(scope: Any?, argument: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                scope as ComposableScope
                argument as NavBackStackEntry
                val currentComposer = composer as Composer
                (changed as Number).toInt()
                val navController = data as NavHostState
                val runtimeComposer = currentComposer as RuntimeComposer
                // rememberedValue reads the slot at the composer's current position. For that
                // reason, the sequence of groups and remember steps in this branch has to stay the
                // same on every call.
                runtimeComposer.startReplaceGroup(1849434622)
                var rememberedDismiss = runtimeComposer.rememberedValue()
                val empty = ComposerConstants.EMPTY
                // No key is checked here, so StatelessLambda(16) is built only while the slot is
                // EMPTY and is reused on later calls.
                if (rememberedDismiss === empty) {
                    rememberedDismiss = StatelessLambda(16)
                    runtimeComposer.updateRememberedValue(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as Function1<*, *>
                runtimeComposer.endGroup(false)
                val profileViewModel = state as ProfileViewModel
                runtimeComposer.startReplaceGroup(5004770)
                val titleChanged = runtimeComposer.changedInstance(navController)
                var rememberedTitle = runtimeComposer.rememberedValue()
                // This callback and the three after it capture navController. Each is rebuilt when
                // the host instance differs from the recorded one or its slot is still EMPTY;
                // otherwise the stored instance is reused.
                if (titleChanged || rememberedTitle === empty) {
                    rememberedTitle = CapturingLambda1(navController, 11)
                    runtimeComposer.updateRememberedValue(rememberedTitle)
                }
                val onTitleClick = rememberedTitle as Function1<*, *>
                runtimeComposer.endGroup(false)
                // onUpdateProfile is taken straight from onClick and is not remembered.
                val onUpdateProfile = onClick as Function0<Unit>
                runtimeComposer.startReplaceGroup(5004770)
                val batteryChanged = runtimeComposer.changedInstance(navController)
                var rememberedBattery = runtimeComposer.rememberedValue()
                if (batteryChanged || rememberedBattery === empty) {
                    rememberedBattery = CapturingLambda0(navController, 3)
                    runtimeComposer.updateRememberedValue(rememberedBattery)
                }
                val onBatteryClick = rememberedBattery as Function0<Unit>
                // The boolean from nextGroupChangedInstance, checked against the same
                // navController, decides recreation just as titleChanged does above.
                val toggleChanged = ComposerGroups.nextGroupChangedInstance(runtimeComposer, false, 5004770, navController)
                var rememberedToggle = runtimeComposer.rememberedValue()
                if (toggleChanged || rememberedToggle === empty) {
                    rememberedToggle = CapturingLambda0(navController, 4)
                    runtimeComposer.updateRememberedValue(rememberedToggle)
                }
                val onVpnToggle = rememberedToggle as Function0<Unit>
                val serverChanged = ComposerGroups.nextGroupChangedInstance(runtimeComposer, false, 5004770, navController)
                var rememberedServer = runtimeComposer.rememberedValue()
                if (serverChanged || rememberedServer === empty) {
                    rememberedServer = CapturingLambda0(navController, 5)
                    runtimeComposer.updateRememberedValue(rememberedServer)
                }
                val onServerClick = rememberedServer as Function0<Unit>
                runtimeComposer.endGroup(false)

                // onDismiss, onUpdateProfile and the four remembered callbacks go to ProfileScreen
                // in this fixed order, together with the view model.
                ProfileScreens.ProfileScreen(
                    null,
                    onDismiss,
                    profileViewModel,
                    onTitleClick,
                    onUpdateProfile,
                    onBatteryClick,
                    onVpnToggle,
                    onServerClick,
                    null,
                    currentComposer,
                    48
                )
            }
            // Same pattern as kind 0, for the servers screen. onBack and the two navigation
            // callbacks are keyed on navController, and onPremiumServerClick is forwarded
            // unchanged from onClick. The secondary constructor creates this kind.
            1 -> {
                scope as ComposableScope
                argument as NavBackStackEntry
                val currentComposer = composer as Composer
                (changed as Number).toInt()
                val runtimeComposer = currentComposer as RuntimeComposer
                runtimeComposer.startReplaceGroup(5004770)
                val navController = data as NavHostState
                val backChanged = runtimeComposer.changedInstance(navController)
                var rememberedBack = runtimeComposer.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (backChanged || rememberedBack === empty) {
                    rememberedBack = CapturingLambda0(navController, 25)
                    runtimeComposer.updateRememberedValue(rememberedBack)
                }
                val onBack = rememberedBack as Function0<Unit>
                runtimeComposer.endGroup(false)
                val serviceViewModel = state as SharedViewModel
                val onPremiumServerClick = onClick as Function1<*, *>
                runtimeComposer.startReplaceGroup(5004770)
                val destinationChanged = runtimeComposer.changedInstance(navController)
                var rememberedDestination = runtimeComposer.rememberedValue()
                if (destinationChanged || rememberedDestination === empty) {
                    rememberedDestination = CapturingLambda1(navController, 15)
                    runtimeComposer.updateRememberedValue(rememberedDestination)
                }
                val onAutomaticDestinationClick = rememberedDestination as Function1<*, *>
                // Uses the same navController check as the destination callback above; only the
                // built lambda differs, CapturingLambda0 with 26.
                val serverChanged = ComposerGroups.nextGroupChangedInstance(runtimeComposer, false, 5004770, navController)
                var rememberedServer = runtimeComposer.rememberedValue()
                if (serverChanged || rememberedServer === empty) {
                    rememberedServer = CapturingLambda0(navController, 26)
                    runtimeComposer.updateRememberedValue(rememberedServer)
                }
                val onServerClick = rememberedServer as Function0<Unit>
                runtimeComposer.endGroup(false)

                ServersScreens.ServersScreen(
                    null,
                    onBack,
                    serviceViewModel,
                    onPremiumServerClick,
                    onAutomaticDestinationClick,
                    onServerClick,
                    currentComposer,
                    0
                )
            }
            // Simple row branch. argument is the item index, the row content comes from
            // state[index], and the shape and last-row checks use the list in data.
            2 -> {
                val listScope = scope as ListItemScope?
                val index = (argument as Number).toInt()
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                val items = data as List<*>
                // Changed bits for the item scope and the index
                var dirty: Int
                // Bits 1 and 2 (mask 6) describe listScope. When the caller set neither,
                // changed(listScope) is asked and 4 (changed) or 2 (same) is recorded. Bits 4 and
                // 5 (mask 0x30) are handled the same way for index, with 32 or 16.
                if ((flags and 6) == 0) {
                    dirty = (if ((currentComposer as RuntimeComposer).changed(listScope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((currentComposer as RuntimeComposer).changedInt(index)) 32 else 16)
                }
                // Mask 0x93 keeps bits 0, 1, 4 and 7, and shouldRun is false only for exactly 146.
                // For example, 2 or 16 or 128 = 146 (scope and index unchanged, bit 7 set, bit 0
                // clear) gives false. A changed scope, 4 or 16 or 128 = 148, masks to 144 and
                // gives true.
                val shouldRun = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val runtimeComposer = currentComposer as RuntimeComposer
                // shouldExecute receives both the low bit and shouldRun. When it returns false,
                // skipToGroupEnd replaces all drawing for this row.
                if (runtimeComposer.shouldExecute(skipFlag, shouldRun)) {
                    val language = (state as List<*>)[index] as RowItem
                    runtimeComposer.startReplaceGroup(-293015968)
                    // The size check comes first because a single item is both first and last.
                    // With three items, index 0 gets 8 on the top corners, index 1 no rounding,
                    // and index 2 gets 8 on the bottom corners.
                    val shape = when {
                        items.size == 1 -> RoundedShapes.allCorners(8)
                        index == 0 -> RoundedShapes.corners(8f, 8f, 0f, 0f, 12)
                        index == ArrayOps.lastIndex(items) -> RoundedShapes.corners(0f, 0f, 8f, 8f, 3)
                        else -> RoundedShapes.allCorners(0)
                    }

                    // The shape only reaches the row through the clipped modifier. The click
                    // callback is onClick itself, shared by every row and not remembered.
                    ListRows.ItemRow(
                        language,
                        ModifierExtensions.clipToShape(EmptyModifier.INSTANCE, shape),
                        onClick as Function0<Unit>,
                        currentComposer,
                        0
                    )

                    runtimeComposer.startReplaceGroup(-979259955)
                    // For every index except the last, this call runs with 0.5f and the scheme's
                    // dividerColor. It sits in its own replace group.
                    if (index != ArrayOps.lastIndex(items)) {
                        androidx.compose.material3.f.e(
                            null,
                            0.5f,
                            (runtimeComposer.consume(ThemeLocals.colorSchemeLocal) as AppColorScheme).dividerColor(),
                            currentComposer,
                            48,
                            1
                        )
                    }
                    // The first endGroup closes the group around the optional call, and the second
                    // closes the row group opened before the shape.
                    runtimeComposer.endGroup(false)
                    runtimeComposer.endGroup(false)
                } else {
                    runtimeComposer.skipToGroupEnd()
                }
            }
            // FAQ row branch. state holds FaqItem entries, onClick is a BooleanState whose value
            // is read as a Number and compared with index, and data is a FaqUiState cast to
            // FaqListState for its items.
            3 -> {
                val listScope = scope as ListItemScope?
                val index = (argument as Number).toInt()
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                val selectedIndex = onClick as BooleanState
                var dirty: Int
                if ((flags and 6) == 0) {
                    dirty = (if ((currentComposer as RuntimeComposer).changed(listScope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((currentComposer as RuntimeComposer).changedInt(index)) 32 else 16)
                }
                var selected = true
                val shouldRun = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val runtimeComposer = currentComposer as RuntimeComposer
                if (runtimeComposer.shouldExecute(skipFlag, shouldRun)) {
                    val item = (state as List<*>)[index] as FaqItem
                    runtimeComposer.startReplaceGroup(-724708721)
                    val trueFlag: Boolean
                    // trueFlag ends up true on both paths; only selected differs. For example, a
                    // value of 2 makes row 2 selected and every other row unselected.
                    if ((selectedIndex.value as Number).toInt() == index) {
                        trueFlag = true
                    } else {
                        trueFlag = true
                        selected = false
                    }
                    val question = item.question
                    val answer = item.answer
                    runtimeComposer.startReplaceGroup(-1746271574)
                    // The index part is true when the dirty bits already mark index as changed
                    // ((dirty and 0x30) is 32). When they mark it unchanged (16), 16 xor 48 = 32
                    // passes the at-most-32 test, so the part is false without calling changedInt.
                    // When those bits are 0, 0 xor 48 = 48 fails that test and changedInt(index)
                    // decides. The callback is rebuilt if this part or changedBoolean(selected) is
                    // true.
                    val lambdaChanged = runtimeComposer.changedBoolean(selected) or
                        (if ((((dirty and 0x70) xor 0x30) <= 32 || !runtimeComposer.changedInt(index)) && (dirty and 0x30) != 32) false else trueFlag)
                    var remembered = runtimeComposer.rememberedValue()
                    if (lambdaChanged || remembered === ComposerConstants.EMPTY) {
                        remembered = SelectionToggleLambda(selected, index, selectedIndex)
                        runtimeComposer.updateRememberedValue(remembered)
                    }
                    val onItemClick = remembered as Function0<Unit>
                    runtimeComposer.endGroup(false)

                    // selected goes both to the row and, through the remembered callback, to
                    // SelectionToggleLambda together with index and selectedIndex.
                    FaqRows.FaqRow(
                        question,
                        answer,
                        selected,
                        onItemClick,
                        null,
                        currentComposer,
                        0
                    )

                    runtimeComposer.startReplaceGroup(807920862)
                    // The last-row test uses the items of data, not the state list the row was
                    // read from.
                    val faqs = ((data as FaqUiState) as FaqListState).items
                    if (index != ArrayOps.lastIndex(faqs)) {
                        androidx.compose.material3.f.e(
                            null,
                            0.5f,
                            (runtimeComposer.consume(ThemeLocals.colorSchemeLocal) as AppColorScheme).dividerColor(),
                            currentComposer,
                            48,
                            1
                        )
                    }
                    runtimeComposer.endGroup(false)
                    runtimeComposer.endGroup(false)
                } else {
                    runtimeComposer.skipToGroupEnd()
                }
            }
            // Notification row branch. onClick holds the NotificationViewModel, and data is the
            // list that first and last positions are taken from.
            4 -> {
                val listScope = scope as ListItemScope?
                val index = (argument as Number).toInt()
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                val viewModel = onClick as NotificationViewModel
                val notifications = data as List<*>
                var dirty: Int
                if ((flags and 6) == 0) {
                    dirty = (if ((currentComposer as RuntimeComposer).changed(listScope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((currentComposer as RuntimeComposer).changedInt(index)) 32 else 16)
                }
                var isLast = true
                val shouldRun = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val runtimeComposer = currentComposer as RuntimeComposer
                if (runtimeComposer.shouldExecute(skipFlag, shouldRun)) {
                    val item = (state as List<*>)[index] as NotificationItem
                    runtimeComposer.startReplaceGroup(-147969670)
                    val size = notifications.size
                    // Position comes from notifications.indexOf(item) rather than index, so the
                    // first equal element counts. An item missing from that list gives -1, which
                    // makes isFirst false.
                    val isFirst = notifications.indexOf(item) == 0
                    if (notifications.indexOf(item) != ArrayOps.lastIndex(notifications)) {
                        isLast = false
                    }
                    runtimeComposer.startReplaceGroup(-1633490746)
                    // The click callback is rebuilt when either the view model or the item
                    // instance differs from the recorded one, or on first use.
                    val lambdaChanged = runtimeComposer.changedInstance(viewModel) or runtimeComposer.changedInstance(item)
                    var remembered = runtimeComposer.rememberedValue()
                    if (lambdaChanged || remembered === ComposerConstants.EMPTY) {
                        remembered = PairCapturingLambda(0, viewModel, item)
                        runtimeComposer.updateRememberedValue(remembered)
                    }
                    val onCardClick = remembered as Function0<Unit>
                    runtimeComposer.endGroup(false)
                    // size is the full length of notifications and is passed alongside the first
                    // and last flags.
                    NotificationCards.NotificationCard(
                        item,
                        isFirst,
                        isLast,
                        onCardClick,
                        size,
                        currentComposer,
                        0
                    )
                    // Only the row group needs closing here, because this branch makes no extra
                    // themed call.
                    runtimeComposer.endGroup(false)
                } else {
                    runtimeComposer.skipToGroupEnd()
                }
            }
            else -> {
                // Default branch for any kind not listed above. Rows are OptionItem entries of an
                // ArrayList, and onClick is a Function1 that goes, with the row index, into
                // IndexedCallbackLambda.
                val listScope = scope as ListItemScope?
                val index = (argument as Number).toInt()
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                val onSelectAction = onClick as Function1<*, *>
                val array = data as ArrayList<*>
                var dirty: Int
                if ((flags and 6) == 0) {
                    dirty = (if ((currentComposer as RuntimeComposer).changed(listScope)) 4 else 2) or flags
                } else {
                    dirty = flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((currentComposer as RuntimeComposer).changedInt(index)) 32 else 16)
                }
                val trueFlag = true
                val shouldRun = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val runtimeComposer = currentComposer as RuntimeComposer
                if (runtimeComposer.shouldExecute(skipFlag, shouldRun)) {
                    val item = (state as ArrayList<*>)[index] as OptionItem
                    runtimeComposer.startReplaceGroup(1021388376)
                    // Same corner rules as kind 2, checked against array: single item first, then
                    // first, then last.
                    val shape = when {
                        array.size == 1 -> RoundedShapes.allCorners(8)
                        index == 0 -> RoundedShapes.corners(8f, 8f, 0f, 0f, 12)
                        index == ArrayOps.lastIndex(array) -> RoundedShapes.corners(0f, 0f, 8f, 8f, 3)
                        else -> RoundedShapes.allCorners(0)
                    }
                    val modifier = ModifierExtensions.clipToShape(EmptyModifier.INSTANCE, shape)
                    runtimeComposer.startReplaceGroup(-1633490746)
                    // Uses the same index test as the FAQ branch, combined here with
                    // changed(onSelectAction). Either a new action or a changed index yields a
                    // fresh callback.
                    val lambdaChanged = runtimeComposer.changed(onSelectAction) or
                        (if ((((dirty and 0x70) xor 0x30) <= 32 || !runtimeComposer.changedInt(index)) && (dirty and 0x30) != 32) false else trueFlag)
                    var remembered = runtimeComposer.rememberedValue()
                    if (lambdaChanged || remembered === ComposerConstants.EMPTY) {
                        remembered = IndexedCallbackLambda(onSelectAction, index, 2)
                        runtimeComposer.updateRememberedValue(remembered)
                    }
                    val onItemClick = remembered as Function0<Unit>
                    runtimeComposer.endGroup(false)

                    OptionRows.OptionRow(
                        item,
                        modifier,
                        onItemClick,
                        currentComposer,
                        0
                    )

                    runtimeComposer.startReplaceGroup(-1075413998)
                    // As in the other row branches, the themed call is skipped only for the last
                    // index of array.
                    if (index != ArrayOps.lastIndex(array)) {
                        androidx.compose.material3.f.e(
                            null,
                            0.5f,
                            (runtimeComposer.consume(ThemeLocals.colorSchemeLocal) as AppColorScheme).dividerColor(),
                            currentComposer,
                            48,
                            1
                        )
                    }
                    runtimeComposer.endGroup(false)
                    runtimeComposer.endGroup(false)
                } else {
                    runtimeComposer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * Builds the kind 1 instance. state receives the view model, data the nav host and onClick the
     * premium callback, matching the casts in that branch.
     */
    constructor(
        navController: NavHostState,
        serviceViewModel: SharedViewModel,
        onPremiumServerClick: Function1<*, *>
    ) : this(serviceViewModel, 1, navController, onPremiumServerClick)
}
