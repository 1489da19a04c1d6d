/*
 * Click handler for one connection mode option in a bottom sheet. When invoked, it reports its
 * fixed mode to the selection callback. It then starts a coroutine on the given scope that acts on
 * the sheet state, and finally calls the dismiss callback.
 */
package app.obrevik.vpn.presentation.screens.main.settings.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import app.obrevik.vpn.presentation.screens.main.settings.ConnectionMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConnectionModeClickAction implements Function0 {
    public final Function1 $onModeSelected;
    public final ConnectionMode $mode;
    public final CoroutineScope $scope;
    public final Function0 $onDismiss;
    public final J $sheetState;

    public ConnectionModeClickAction(Function1 function1, ConnectionMode connectionMode, CoroutineScope coroutineScope, Function0 function0, J sheetState) {
        this.$onModeSelected = function1;
        this.$mode = connectionMode;
        this.$scope = coroutineScope;
        this.$onDismiss = function0;
        this.$sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The mode is reported first, so the selection callback sees the choice before the sheet
        // coroutine is started and before dismissal.
        this.$onModeSelected.invoke(this.$mode);
        BuildersKt.launch(this.$scope, null, null, new SingboxModelSelectionSheetContentKt$SingboxModeSelectionSheetContent$1$2$2$1$1$1(this.$sheetState, null), 3);
        this.$onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
