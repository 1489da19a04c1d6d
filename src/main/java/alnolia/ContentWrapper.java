/*
 * Function2 that stores a composable's arguments and, when called with a composer, calls
 * ComposableLambdas.Content again with them, so the same content can be redrawn from the captured
 * values. The second argument is cast to Integer, but its value is not used.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final int kind;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final int changed;
    public final int changed2;

    public ContentWrapper(int kind, Function0 onClick, Function0 onLongClick, Function0 onDismiss, Function0 onConfirm, boolean enabled, boolean visible, boolean selected, int changed, int changed2) {
        this.kind = kind;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        ((Integer)p2).getClass();
        // The stored changed mask gets its lowest bit set before going through
        // AppContext.updateChangedFlags, while changed2 is passed on as is. Example: changed 6
        // becomes 7.
        int flags = AppContext.updateChangedFlags(this.changed | 1);
        ComposableLambdas.Content(this.kind, this.onClick, this.onLongClick, this.onDismiss, this.onConfirm, this.enabled, this.visible, this.selected, composer, flags, this.changed2);
        return Unit.INSTANCE;
    }
}
