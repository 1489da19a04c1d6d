/*
 * Callback for the special server screen. It first calls onDismiss, then starts one of three
 * coroutine bodies on scope with sheetState. Modes 0 and 1 pick the $14$2 and $15$2 bodies, and
 * any other mode picks the $15$4 body. Every branch returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.servers;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpecialServerAction implements Function0 {
    public final int mode;
    public final Function0 onDismiss;
    public final CoroutineScope scope;
    public final J sheetState;

    /**
     * mode is passed last but stored first, and it never changes after construction.
     */
    public SpecialServerAction(Function0 onDismiss, CoroutineScope scope, J sheetState, int mode) {
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // In every branch, onDismiss runs before the launch call. The other sheet actions
                // here use the reverse order and launch first.
                onDismiss.invoke();
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerScreenContent$14$2$1$1(sheetState, null), 3);
                return Unit.INSTANCE;
            case 1:
                onDismiss.invoke();
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerScreenContent$15$2$1$1(sheetState, null), 3);
                return Unit.INSTANCE;
            default:
                onDismiss.invoke();
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerScreenContent$15$4$1$1(sheetState, null), 3);
                return Unit.INSTANCE;
        }
    }
}
