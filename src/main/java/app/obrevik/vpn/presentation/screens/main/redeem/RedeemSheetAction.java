/*
 * Dismiss callback for the redeem bottom sheet. It starts the RedeemBottomSheetContent coroutine
 * body on the stored scope with the sheet state, then calls onDismiss, and returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.redeem;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RedeemSheetAction implements Function0<Object> {
    public final CoroutineScope $scope;
    public final Function0<Unit> $onDismiss;
    public final J $sheetState;

    /**
     * The constructor takes the sheet state before onDismiss, which is the reverse of the field
     * order.
     */
    public RedeemSheetAction(CoroutineScope coroutineScope, J sheetState, Function0<Unit> onDismiss) {
        this.$scope = coroutineScope;
        this.$onDismiss = onDismiss;
        this.$sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch(this.$scope, null, null, new RedeemScreenKt$RedeemBottomSheetContent$1$1$1$1(this.$sheetState, null), 3);
        // Runs after the launch call, so the sheet coroutine has already been handed off when the
        // caller is told.
        this.$onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
