/*
 * Shared click handler for selection sheets, with behaviour chosen by the kind passed at
 * construction. Each kind launches a different sheet-state coroutine on the scope, then calls the
 * confirm callback and returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.settings.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionSheetClickAction implements Function0 {
    public final int $kind;
    public final CoroutineScope $scope;
    public final Function0 $onConfirm;
    public final J $sheetState;

    /**
     * The kind is fixed here for the object's life, so every invoke on one instance takes the same
     * branch.
     */
    public SelectionSheetClickAction(CoroutineScope coroutineScope, Function0 function0, J sheetState, int kind) {
        this.$kind = kind;
        this.$scope = coroutineScope;
        this.$onConfirm = function0;
        this.$sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.$kind;
        CoroutineScope coroutineScope = this.$scope;
        Function0 function0 = this.$onConfirm;
        J sheetState = this.$sheetState;
        // Kind 0 uses the protocol sheet's coroutine and kind 1 a mode sheet coroutine. Any other
        // value, including negatives, falls to the default branch, so kind 2 and beyond all behave
        // alike.
        switch (kind) {
            case 0:
                BuildersKt.launch(coroutineScope, null, null, new ProtocolSelectionSheetContentKt$ProtocolSelectionSheetContent$1$1$1$1(sheetState, null), 3);
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(coroutineScope, null, null, new SingboxModelSelectionSheetContentKt$SingboxModeSelectionSheetContent$1$1$1$1(sheetState, null), 3);
                function0.invoke();
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(coroutineScope, null, null, new SingboxModelSelectionSheetContentKt$SingboxModeSelectionSheetContent$1$2$1$1$1$1(sheetState, null), 3);
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
