/*
 * A one-argument callback. It reads its argument as a Number, takes its int value, and starts a
 * ServerScreenContent coroutine body on scope with onDismiss, onSelect and that int, then returns
 * Unit.
 */
package app.obrevik.vpn.presentation.screens.main.servers;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServerSelectAction implements Function1 {
    public final CoroutineScope scope;
    public final Function0 onDismiss;
    public final Function1 onSelect;

    public ServerSelectAction(CoroutineScope scope, Function0 onDismiss, Function1 onSelect) {
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a Number throws ClassCastException. A Long or Double is narrowed
        // by intValue, so 2.9 becomes 2.
        int intValue = ((Number) obj).intValue();
        BuildersKt.launch(scope, null, null, new ServerListScreenDesignKt$ServerScreenContent$22$1$1(onDismiss, onSelect, intValue, null), 3);
        return Unit.INSTANCE;
    }
}
