/*
 * Renders a sheet body in which both kinds show the same disconnect dialog and differ only in the
 * title resource and in the tags handed to the two actions: kind 0 uses switch_protocol with 20
 * and 0, and any other kind uses switch_conmode with 21 and 1. The dismiss and switch actions are
 * kept in composer slots between runs, so one instance is reused until its slot is empty or, for
 * the switch action, the view model changes.
 */
package alnolia

class SwitchSheetContent(
    val state: VpnSettingsViewModel,
    val onDismiss: ConnectDialogState,
    val onSwitch: ConnectDialogState,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as SheetContentScope
                val composer = p2 as UiComposer
                val intValue = (p3 as Number).toInt()
                // nothing changed and the group may be skipped
                if ((intValue and 0x11) == 16 && (composer as UiComposerImpl).isSkippable()) {
                    composer.skipCurrentGroup()
                } else {
                    val title = UiHelpers.getStrings(composer, StringResources.switch_protocol)
                    val composerImpl = composer as UiComposerImpl
                    composerImpl.beginGroup(5004770)
                    var dismissSlot: Any? = composerImpl.readSlot()
                    val dismissState = onDismiss
                    val empty = UiComposerSlots.emptySlot
                    // Built only while the slot is empty, so onDismiss is read into it once and
                    // not on later runs.
                    if (dismissSlot === empty) {
                        dismissSlot = SwitchDismissAction(dismissState, 20)
                        composerImpl.writeSlot(dismissSlot)
                    }
                    val dismissAction = dismissSlot as Function0<*>
                    // Each group is closed before the next one opens, keeping slot reads in the
                    // same order on every run.
                    composerImpl.finishGroup(false)
                    composerImpl.beginGroup(-1746271574)
                    val viewModel = state
                    val changed = composerImpl.hasChanged(viewModel)
                    var switchSlot: Any? = composerImpl.readSlot()
                    // Only a change in the view model rebuilds the switch action; onDismiss and
                    // onSwitch are not compared.
                    if (changed || switchSlot === empty) {
                        switchSlot = SwitchSheetAction(viewModel, dismissState, onSwitch, 0)
                        composerImpl.writeSlot(switchSlot)
                    }
                    val switchAction = switchSlot as Function0<*>
                    composerImpl.finishGroup(false)
                    // The dialog receives the title plus the cached actions, so the same function
                    // objects are passed on each run unless rebuilt above.
                    SheetDialogs.disconnectDialog(title, dismissAction, switchAction, composer, 48)
                }
                return Unit
            }
            else -> {
                val scope = p1 as SheetContentScope
                val composer = p2 as UiComposer
                val intValue = (p3 as Number).toInt()
                // Same steps as kind 0, with its own title and tags.
                if ((intValue and 0x11) == 16 && (composer as UiComposerImpl).isSkippable()) {
                    composer.skipCurrentGroup()
                } else {
                    val title = UiHelpers.getStrings(composer, StringResources.switch_conmode)
                    val composerImpl = composer as UiComposerImpl
                    composerImpl.beginGroup(5004770)
                    var dismissSlot: Any? = composerImpl.readSlot()
                    val dismissState = onDismiss
                    val empty = UiComposerSlots.emptySlot
                    if (dismissSlot === empty) {
                        dismissSlot = SwitchDismissAction(dismissState, 21)
                        composerImpl.writeSlot(dismissSlot)
                    }
                    val dismissAction = dismissSlot as Function0<*>
                    composerImpl.finishGroup(false)
                    composerImpl.beginGroup(-1746271574)
                    val viewModel = state
                    val changed = composerImpl.hasChanged(viewModel)
                    var switchSlot: Any? = composerImpl.readSlot()
                    if (changed || switchSlot === empty) {
                        switchSlot = SwitchSheetAction(viewModel, dismissState, onSwitch, 1)
                        composerImpl.writeSlot(switchSlot)
                    }
                    val switchAction = switchSlot as Function0<*>
                    composerImpl.finishGroup(false)
                    SheetDialogs.disconnectDialog(title, dismissAction, switchAction, composer, 48)
                }
                return Unit
            }
        }
    }
}
