/*
 * Option action for home screen dialogs. Each branch resets the dialog state, launches a sheet
 * coroutine, and then passes an int to onSelect. The variant picks the branch and the value
 * reported: only variant 1 reports 1, and the others report 0. Variant 0 writes false to the
 * state, while the others write null.
 */
package app.obrevik.vpn.presentation.screens.main.home;

import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import alnolia.ConnectDialogState;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeOptionClickHandler implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final ConnectDialogState dialogState;
    public final J sheetState;
    /**
     * Called last in each branch, after the state reset and the launch call, so it sees the dialog
     * state already changed.
     */
    public final Function1 onSelect;

    public HomeOptionClickHandler(int i, CoroutineScope coroutineScope, ConnectDialogState connectDialogState, J j, Function1 function1) {
        this.variant = i;
        this.scope = coroutineScope;
        this.onSelect = function1;
        this.dialogState = connectDialogState;
        this.sheetState = j;
    }

    @Override
    public final Object invoke() {
        // Example: variant 2 sets the state to null, launches its block and reports 0, the same
        // value as the default branch but with a different block.
        switch (this.variant) {
            case 0:
                this.dialogState.setValue(Boolean.FALSE);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$16$1$1$1(this.sheetState, null), 3);
                this.onSelect.invoke(0);
                return Unit.INSTANCE;
            case 1:
                this.dialogState.setValue(null);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$19$1$1$1(this.sheetState, null), 3);
                this.onSelect.invoke(1);
                return Unit.INSTANCE;
            case 2:
                this.dialogState.setValue(null);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$19$3$1$1(this.sheetState, null), 3);
                this.onSelect.invoke(0);
                return Unit.INSTANCE;
            default:
                this.dialogState.setValue(null);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$21$1$1$1(this.sheetState, null), 3);
                this.onSelect.invoke(0);
                return Unit.INSTANCE;
        }
    }
}
