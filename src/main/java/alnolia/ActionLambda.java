/*
 * Wraps a composable call as a two-argument function, with the kind set by whichever constructor
 * was used. Kind 0 renders a NotificationCard for a NotificationItem; kind 1 renders a paywall
 * TitledButton for a String title. Invoke receives the Composer and an Integer, and forwards the
 * stored item or title, two booleans, the action and the flags.
 */
package alnolia;

import app.obrevik.vpn.domain.model.NotificationItem;
import app.obrevik.vpn.presentation.screens.paywall.PaywallScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    // Selects which of the merged lambda bodies runs
    public final int kind;
    public final Object content;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 action;
    /**
     * For kind 1 these flags also feed the change flags computed in invoke; kind 0 only passes
     * them on as the card's own parameter.
     */
    public final int flags;

    public ActionLambda(final NotificationItem content, final boolean firstFlag, final boolean secondFlag, final Function0 action, final int flags, final int defaults) {
        this.kind = 0;
        this.content = content;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.action = action;
        this.flags = flags;
    }

    /**
     * Note that here the action comes before the second flag, the reverse of the first
     * constructor's order.
     */
    public ActionLambda(final String content, final boolean firstFlag, final Function0 action, final boolean secondFlag, final int flags) {
        this.kind = 1;
        this.content = content;
        this.firstFlag = firstFlag;
        this.action = action;
        this.secondFlag = secondFlag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final NotificationItem item = (NotificationItem) this.content;
                // The Integer argument is only null-checked through getClass; the change flags are
                // derived from the constant 1, not from the stored flags.
                final Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                final int changed = AppContext.updateChangedFlags(1);
                ComposeHelpers.NotificationCard(item, this.firstFlag, this.secondFlag, this.action, this.flags, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final String title = (String) this.content;
                final Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                // Setting bit 0 on the stored flags means, for example, flags 4 becomes 5 before
                // updateChangedFlags.
                final int changed = AppContext.updateChangedFlags(this.flags | 0x1);
                PaywallScreens.TitledButton(title, this.firstFlag, this.action, this.secondFlag, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
