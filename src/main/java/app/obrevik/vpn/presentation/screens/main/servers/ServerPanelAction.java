/*
 * A no-argument callback whose two Object fields mean different things depending on mode. Modes 0
 * and 1 cast state to BooleanState, set it to null, and start a sheet coroutine body on scope with
 * sheetState cast to J; mode 0 uses the server list body and mode 1 the special list body. Any
 * other mode casts both fields to Function0 and passes them to a ServerScreenContent coroutine
 * body.
 */
package app.obrevik.vpn.presentation.screens.main.servers;

import alnolia.BooleanState;
import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServerPanelAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    // Modes 0 and 1 hold a BooleanState and a J; the default mode holds two Function0s.
    public final Object state;
    public final Object sheetState;

    /**
     * The arguments are not checked against mode. A type that does not match only fails later,
     * with ClassCastException inside invoke.
     */
    public ServerPanelAction(CoroutineScope scope, Object state, Object sheetState, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.mode) {
            case 0:
                unit = Unit.INSTANCE;
                ((BooleanState) state).setValue(null);
                BuildersKt.launch(scope, null, null, new ServerListScreenDesignKt$ServerListScreenDesign$26$2$3$1$1((J) sheetState, null), 3);
                return unit;
            case 1:
                unit = Unit.INSTANCE;
                ((BooleanState) state).setValue(null);
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerListScreenDesign$11$2$2$1$1((J) sheetState, null), 3);
                return unit;
            default:
                unit = Unit.INSTANCE;
                // Here state and sheetState are the two Function0 values, passed to the body in
                // that order.
                BuildersKt.launch(scope, null, null, new ServerListScreenDesignKt$ServerScreenContent$23$1$1((Function0) state, (Function0) sheetState, null), 3);
                return unit;
        }
    }
}
