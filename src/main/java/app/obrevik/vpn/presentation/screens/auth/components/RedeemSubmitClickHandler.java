/*
 * Submit action for the redeem sheet. When invoked with no arguments, it reads the current code
 * from the shared code state, hands that code to the submit callback, and then launches a
 * coroutine built from the sheet state on the given scope.
 */
package app.obrevik.vpn.presentation.screens.auth.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;
import alnolia.ConnectDialogState;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RedeemSubmitClickHandler implements Function0 {
    public final Function1 onSubmit;
    public final CoroutineScope scope;
    public final ConnectDialogState codeState;
    public final J sheetState;

    public RedeemSubmitClickHandler(CoroutineScope coroutineScope, ConnectDialogState connectDialogState, J j, Function1 function1) {
        this.onSubmit = function1;
        this.scope = coroutineScope;
        this.codeState = connectDialogState;
        this.sheetState = j;
    }

    @Override
    public final Object invoke() {
        // Passes the entered code on, then launches the sheet coroutine.
        String str = (String) this.codeState.getValue();
        // The callback gets the code as read at click time, before the coroutine is launched. The
        // cast assumes the code state holds a String or null.
        this.onSubmit.invoke(str);
        RedeemSheetContentKt$RedeemSheetContent$1$2$3$1$1 sheetBlock = new RedeemSheetContentKt$RedeemSheetContent$1$2$3$1$1(this.sheetState, null);
        BuildersKt.launch(this.scope, null, null, sheetBlock, 3);
        return Unit.INSTANCE;
    }
}
