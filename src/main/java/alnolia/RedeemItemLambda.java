/*
 * Composable recompose callback for the redeem input field. It captures the field's arguments and
 * the caller's changed flags. Each invoke calls RedeemInputField again with those same values and
 * the Composer passed as p0, and ignores p1.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.obrevik.vpn.presentation.screens.main.redeem.RedeemScreenKt;

public final class RedeemItemLambda implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Integer limit;
    public final Function1 onValueChange;
    public final Function0 onClick;
    /**
     * These are the caller's raw flags. They are not passed through updateChangedFlags until
     * invoke runs.
     */
    public final int changedFlags;

    public RedeemItemLambda(String str, boolean z, Integer num, Function1 function1, Function0 function0, int i) {
        this.label = str;
        this.enabled = z;
        this.limit = num;
        this.onValueChange = function1;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // The low bit is forced on before conversion. Example: changedFlags 6 becomes 7, and 7
        // becomes itself.
        RedeemScreenKt.RedeemInputField(this.label, this.enabled, this.limit, this.onValueChange, this.onClick, (Composer) p0, AppContext.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
