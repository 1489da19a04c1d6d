/*
 * Click action shared by two sheets. The variant chosen at construction decides which sheet
 * coroutine is launched on the scope. In both cases the click callback runs right after the launch
 * call returns.
 */
package app.obrevik.vpn.presentation.screens.auth.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetOpenClickHandler implements Function0 {
    public final CoroutineScope scope;
    public final Function0 onClick;
    public final J sheetState;
    /**
     * Only 0 is tested, so every other value, negative ones included, selects the redeem block.
     */
    public final int variant;

    public SheetOpenClickHandler(CoroutineScope coroutineScope, Function0 function0, J j, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.onClick = function0;
        this.sheetState = j;
    }

    @Override
    public final Object invoke() {
        // Variant 0 belongs to the pending purchase sheet, any other to the redeem sheet.
        switch (this.variant) {
            case 0:
                PendingPurchaseSheetContentKt$PendingPurchaseSheetContent$1$1$1$1 pendingPurchaseBlock = new PendingPurchaseSheetContentKt$PendingPurchaseSheetContent$1$1$1$1(this.sheetState, null);
                BuildersKt.launch(this.scope, null, null, pendingPurchaseBlock, 3);
                // In both branches the launch call is made before onClick runs, so a caller can
                // rely on that order whichever sheet is used.
                this.onClick.invoke();
                return Unit.INSTANCE;
            default:
                RedeemSheetContentKt$RedeemSheetContent$1$1$1$1 redeemBlock = new RedeemSheetContentKt$RedeemSheetContent$1$1$1$1(this.sheetState, null);
                BuildersKt.launch(this.scope, null, null, redeemBlock, 3);
                this.onClick.invoke();
                return Unit.INSTANCE;
        }
    }
}
