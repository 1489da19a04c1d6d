/*
 * Dismiss action for home screen dialogs, with four cases chosen by an int variant. Every branch
 * resets the shared dialog state and launches its own sheet coroutine on the scope. Only the value
 * written differs: false for variant 0 and null for the rest, so the state must accept both.
 */
package app.obrevik.vpn.presentation.screens.main.home;

import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import alnolia.ConnectDialogState;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeDismissClickHandler implements Function0 {
    /**
     * Values 0, 1 and 2 are matched, and any other value, including a negative one, takes the
     * default branch.
     */
    public final int variant;
    public final CoroutineScope scope;
    public final ConnectDialogState dialogState;
    public final J sheetState;

    public HomeDismissClickHandler(int i, CoroutineScope coroutineScope, ConnectDialogState connectDialogState, J j) {
        this.variant = i;
        this.scope = coroutineScope;
        this.dialogState = connectDialogState;
        this.sheetState = j;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 writes Boolean.FALSE rather than null, so the state it shares reads
                // false, not null, after this click.
                this.dialogState.setValue(Boolean.FALSE);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$16$2$1$1(this.sheetState, null), 3);
                return Unit.INSTANCE;
            case 1:
                this.dialogState.setValue(null);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$19$2$1$1(this.sheetState, null), 3);
                return Unit.INSTANCE;
            case 2:
                this.dialogState.setValue(null);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$19$4$1$1(this.sheetState, null), 3);
                return Unit.INSTANCE;
            default:
                this.dialogState.setValue(null);
                BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$21$3$1$1(this.sheetState, null), 3);
                return Unit.INSTANCE;
        }
    }
}
