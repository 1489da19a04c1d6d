/*
 * Has two constructors. The four-argument one fixes mode 2 and stores a BooleanState in action;
 * the five-argument one takes any mode and stores a Function0. Modes 0 and 1 call action, start a
 * SpecialServerScreenContent sheet body on scope, and pass 1 or 0 to onSelect. Any other mode sets
 * the BooleanState to null, starts a ServerListScreenDesign body, and passes 0.
 */
package app.obrevik.vpn.presentation.screens.main.servers;

import alnolia.BooleanState;
import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SpecialServerRowAction implements Function0 {
    public final int mode;
    // A Function0 in modes 0 and 1, a BooleanState in mode 2.
    public final Object action;
    public final CoroutineScope scope;
    public final Function1 onSelect;
    public final J sheetState;

    /**
     * Always produces mode 2, so invoke takes the default branch, where action is cast to
     * BooleanState.
     */
    public SpecialServerRowAction(CoroutineScope scope, BooleanState action, J sheetState, Function1 onSelect) {
        this.mode = 2;
        this.scope = scope;
        this.onSelect = onSelect;
        this.action = action;
        this.sheetState = sheetState;
    }

    /**
     * Only mode 0 or 1 suits this constructor. Any other value reaches the default branch, and its
     * BooleanState cast throws ClassCastException on the stored Function0.
     */
    public SpecialServerRowAction(int mode, CoroutineScope scope, J sheetState, Function0 action, Function1 onSelect) {
        this.mode = mode;
        this.action = action;
        this.scope = scope;
        this.onSelect = onSelect;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.mode) {
            case 0:
                ((Function0) action).invoke();
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerScreenContent$15$1$1$1(sheetState, null), 3);
                // Mode 0 reports 1 and mode 1 reports 0, each as a boxed Integer, after action has
                // run.
                onSelect.invoke(Integer.valueOf(1));
                return Unit.INSTANCE;
            case 1:
                ((Function0) action).invoke();
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerScreenContent$15$3$1$1(sheetState, null), 3);
                onSelect.invoke(Integer.valueOf(0));
                return Unit.INSTANCE;
            default:
                unit = Unit.INSTANCE;
                ((BooleanState) action).setValue(null);
                BuildersKt.launch(scope, null, null, new ServerListScreenDesignKt$ServerListScreenDesign$26$2$1$1$1((J) sheetState, null), 3);
                // The plain 0 is boxed to an Integer, the same value that mode 1 reports.
                onSelect.invoke(0);
                return unit;
        }
    }
}
