/*
 * Wraps the arguments of one ServerListKt.ServerFlag call in a Function2 so the call can run later
 * with a Composer. The constructor keeps index, flag, both click callbacks and enabled. invoke
 * forwards them with flags from AppContext.updateChangedFlags(1) and returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.home.components;

import alnolia.AppContext;
import alnolia.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlagIndicatorContent implements Function2 {
    public final int index;
    public final FlagIndicator flag;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean enabled;

    public FlagIndicatorContent(int index, FlagIndicator flag, Function0 onClick, Function0 onLongClick, boolean enabled, int changed) {
        this.index = index;
        this.flag = flag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Throws ClassCastException if the first argument is not a Composer; the second argument
        // is never read.
        Composer composer2 = (Composer) composer;
        int updateChangedFlags = AppContext.updateChangedFlags(1);
        ServerListKt.ServerFlag(index, flag, onClick, onLongClick, enabled, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
