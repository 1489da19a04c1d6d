/*
 * Starts one of two coroutine bodies on scope with sheetState, then sets showDialog to false. Mode
 * 0 picks the $6 body, and any other mode value picks the $8 body. Both branches leave the dialog
 * flag in the same state.
 */
package app.obrevik.vpn.presentation.screens.main.home.components;

import alnolia.BooleanState;
import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeScreenContentAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final J sheetState;
    public final BooleanState showDialog;

    public HomeScreenContentAction(int mode, CoroutineScope scope, BooleanState showDialog, J sheetState) {
        this.mode = mode;
        this.scope = scope;
        this.sheetState = sheetState;
        this.showDialog = showDialog;
    }

    @Override
    public final Object invoke() {
        // Only 0 is a separate case, so mode 1 and mode 5 both take the default branch.
        switch (this.mode) {
            case 0:
                BuildersKt.launch(scope, null, null, new HomeScreenContentKt$HomeScreenContent$6$1$1$1$1$1(sheetState, null), 3);
                // Set after the launch call in both branches, so showDialog reads false once
                // invoke returns.
                showDialog.setValue(false);
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(scope, null, null, new HomeScreenContentKt$HomeScreenContent$8$1$1$1$1$1(sheetState, null), 3);
                showDialog.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
