/*
 * Renders the redeem sheet body inside a CardScope by reading the code, the loading state and the
 * message resource from a required RedeemModel. It forwards them to RedeemContent together with
 * the stored callbacks, theme colours and sheet state. A dismiss action built from openBoard and
 * the coroutine scope is cached between a0 and q(false).
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.redeem.RedeemScreenKt

class ModalRedeemSheet(
    @JvmField val closeCDRMSheetEffect: RedeemModel?,
    @JvmField val tryStoreGpInstallModalsHasSameContentsDetect: Function1<Any?, Unit>?,
    @JvmField val mergeLayoutsBasedOnVisibilityChanged: Function0<Unit>?,
    @JvmField val exampleLauncherImpl: ThemeColors?,
    @JvmField val sheetState: androidx.compose.material3.J?,
    @JvmField val openBoard: Function0<Unit>?,
    @JvmField val coroutineScope: w30?
) : Function3<CardScope, Il?, Int, Unit> {
    /**
     * p1 is never read and p2 must be a pF. With mask 17, p3 = 16 takes the U path when D()
     * returns true, while 17 or 0 renders the content.
     */
    override fun invoke(p1: CardScope, p2: Il?, p3: Int) {
        val currentComposer = p2 as pF
        if ((p3 and 17) == 16 && currentComposer.D()) {
            currentComposer.U()
        } else {
            // Throws when no model was supplied.
            val model = closeCDRMSheetEffect!!
            val callbackModalWithSuccessClick = model.code
            val energyStateIsActiveConsumerProduction = model.isLoading
            val debugDataBlue = model.messageRes
            currentComposer.a0(-1633490746)
            val openBoard = this.openBoard
            // remembered dismiss action, recreated when the callback changes
            val changed = currentComposer.g(openBoard)
            var rememberedValue = currentComposer.O()
            if (changed || rememberedValue === Composer_nullKt.a) {
                // Only openBoard is checked, so a new coroutineScope on its own keeps the old
                // action. The value 3 is ScopedAction's selector.
                rememberedValue = ScopedAction(openBoard, coroutineScope, 3)
                currentComposer.l0(rememberedValue)
            }
            val EventInfoB = rememberedValue as Function0<*>
            currentComposer.q(false)
            RedeemScreenKt.RedeemContent(
                callbackModalWithSuccessClick,
                energyStateIsActiveConsumerProduction,
                debugDataBlue,
                tryStoreGpInstallModalsHasSameContentsDetect,
                mergeLayoutsBasedOnVisibilityChanged,
                exampleLauncherImpl,
                sheetState,
                EventInfoB,
                currentComposer,
                0
            )
        }
        return
    }
}
