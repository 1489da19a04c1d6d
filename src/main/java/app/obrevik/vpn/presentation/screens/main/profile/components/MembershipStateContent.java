/*
 * Holds a membership state and subscription data. When it is invoked with a Composer, it renders
 * them through MembershipPanelsKt.MembershipStatus, with flags from
 * AppContext.updateChangedFlags(1), and returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components;

import alnolia.AppContext;
import alnolia.Composer;

import app.obrevik.vpn.domain.model.AppSubscriptionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MembershipStateContent implements Function2 {
    public final MembershipState membership;
    public final AppSubscriptionData subscription;

    /**
     * The changed argument is not stored. invoke works out its flags again on each call.
     */
    public MembershipStateContent(MembershipState membership, AppSubscriptionData subscription, int changed) {
        this.membership = membership;
        this.subscription = subscription;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int updateChangedFlags = AppContext.updateChangedFlags(1);
        MembershipPanelsKt.MembershipStatus(membership, subscription, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
