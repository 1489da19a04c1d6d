/*
 * Starts a coroutine body on scope with the stored lazyListState and returns Unit. Mode 0 starts
 * the ServerScreenContent body, and any other mode starts the SpecialServerScreenContent body.
 */
package app.obrevik.vpn.presentation.screens.main.servers;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyListScrollAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final androidx.compose.foundation.lazy.c lazyListState;

    /**
     * The list state and mode are fixed at construction, so repeated invokes always start the same
     * body on the same list state.
     */
    public LazyListScrollAction(CoroutineScope scope, androidx.compose.foundation.lazy.c lazyListState, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.lazyListState = lazyListState;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        // Only 0 is a separate case, so mode 1 or mode 4 both reach the special server body.
        switch (this.mode) {
            case 0:
                unit = Unit.INSTANCE;
                BuildersKt.launch(scope, null, null, new ServerListScreenDesignKt$ServerScreenContent$20$1$2$1$1(lazyListState, null), 3);
                return unit;
            default:
                unit = Unit.INSTANCE;
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerScreenContent$13$1$2$1$1(lazyListState, null), 3);
                return unit;
        }
    }
}
