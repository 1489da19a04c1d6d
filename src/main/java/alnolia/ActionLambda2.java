/*
 * Holds several two-argument callbacks in one class. The constructor stores a kind selector and
 * two captured objects, and invoke switches on the kind to run the matching body. Most kinds treat
 * the first argument as the Composer, call a composable with the two captured objects and return
 * Unit. Kind 5 instead receives a slot target and a Context. It maps the selection manager's
 * packed range and fills the target with an action and an app chooser.
 */
package alnolia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.obrevik.vpn.domain.model.AppSubscriptionData;
import app.obrevik.vpn.domain.model.OfferImage;
import app.obrevik.vpn.presentation.screens.main.offer.components.OfferCards;
import app.obrevik.vpn.presentation.screens.main.profile.components.MembershipPanelsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda2 implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 5 have their own cases, and any other value falls
     * to the offer card branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes the kind at 5, so first holds the selection manager and second holds the coroutine
     * scope holder that the action uses.
     */
    public ActionLambda2(androidx.compose.foundation.text.selection.f manager, CoroutineScopeHolder coroutineScopeHolder) {
        this.kind = 5;
        this.first = manager;
        this.second = coroutineScopeHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                AppContext.contentWithModifier((ModifierChain) this.first, (androidx.compose.runtime.internal.a) this.second, (Composer) p0, AppContext.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 1:
                MembershipPanelsKt.MembershipCard((AppSubscriptionData) this.first, (MmkvStore) this.second, (Composer) p0, AppContext.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ScreenLauncher.showList((ArrayList) this.first, (Function1) this.second, (Composer) p0, AppContext.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                AppUtils2.serverItem((CountryServerGroup2) this.first, (Function0) this.second, (Composer) p0, AppContext.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4: {
                PlatformTextTools platformTextTools = (PlatformTextTools) this.first;
                Drawable drawable = (Drawable) this.second;
                platformTextTools.drawIcon(drawable, (Composer) p0, AppContext.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.foundation.text.selection.f manager = (androidx.compose.foundation.text.selection.f) this.first;
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.second;
                ComposeSlotLambdaTarget composeSlotLambdaTarget = (ComposeSlotLambdaTarget) p0;
                Context context = (Context) p1;
                // Reads the flag, the text and the range up front. str stays null when n() yields
                // no event, and that later prevents the chooser from being added.
                boolean k = manager.k();
                TextEvent n = manager.n();
                String str = n != null ? n.text : null;
                Defaults defaults = manager.w;
                Defaults defaults2 = null;
                // With no stored range, defaults2 stays null, so neither the behaviors call nor
                // the chooser runs.
                if (defaults != null) {
                    // map both ends of the packed range (start in the high half, end in the low half)
                    long packed = defaults.packedValue;
                    TextLayoutResultHolder holder = manager.b;
                    // Example: packed = (3L << 32) | 7 maps offsets 3 and 7 through holder b, and
                    // packRange joins the two mapped offsets back into one long.
                    long mapped = RangeUtils.packRange(holder.mapOffset((int) (packed >> 32)), holder.mapOffset((int) (packed & 0xffffffffL)));
                    defaults2 = new Defaults(mapped);
                }
                SelectionBehaviors selectionBehaviors = manager.j;
                androidx.compose.foundation.text.selection.h action = new androidx.compose.foundation.text.selection.h(manager, coroutineScopeHolder, context);
                MenuItemKey menuItemKey = MenuItemKeys.defaultKey;
                // This path needs API 28 or later, non-null text, a mapped range and behaviors of
                // type a. After b runs, the app chooser is still populated.
                if (Build.VERSION.SDK_INT >= 28 && str != null && defaults2 != null && selectionBehaviors != null
                        && selectionBehaviors instanceof androidx.compose.foundation.text.selection.a) {
                    ((androidx.compose.foundation.text.selection.a) selectionBehaviors).b(composeSlotLambdaTarget, str, defaults2.packedValue, action);
                    ComposeUtils.populateAppChooser(composeSlotLambdaTarget, context, k, str, defaults2.packedValue);
                } else {
                    // The fallback always runs the plain action on the target. It adds the chooser
                    // only when both the text and a mapped range exist.
                    action.invoke(composeSlotLambdaTarget);
                    if (str != null && defaults2 != null) {
                        ComposeUtils.populateAppChooser(composeSlotLambdaTarget, context, k, str, defaults2.packedValue);
                    }
                }
                return Unit.INSTANCE;
            }
            // Reached for kind 6 and for any value outside 0 to 5.
            default:
                OfferCards.TopOfferCard((OfferImage) this.first, (Context) this.second, (Composer) p0, AppContext.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor. The third argument becomes the kind.
     */
    public ActionLambda2(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }
}
