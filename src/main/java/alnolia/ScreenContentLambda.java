/*
 * A composable content lambda that keeps its arguments in general-purpose fields and, when invoked
 * with a composer and change flags, forwards them to one of two screen composables. Each
 * constructor fixes kind. invoke then casts the general fields back to whatever that constructor
 * stored in them, so a field's meaning depends on kind.
 */
package alnolia;

import app.obrevik.vpn.domain.model.AppControlUiState;

import com.melmeza.vpnsdk.model.VPNStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// kind 0 renders the app control settings content, kind 1 the favorite list content.
public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object state;
    public final Object painterA;
    public final Function1 painterB;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Object detail;
    public final Object extra;
    public final Function1 fourthCallback;
    public final Object items;
    public final int paramA;

    /**
     * Stores three Function0 and five Function1 callbacks. painterA, detail and extra hold the
     * Function0s, and items holds the last Function1, which invoke passes eighth.
     */
    public ScreenContentLambda(AppControlUiState uiState, Function0 onFirst, Function1 onSecond, Function0 onDetail, Function1 onThird, Function1 onFourth, Function1 onFifth, Function1 onItem, Function0 onExtra, int changed) {
        this.kind = 0;
        this.state = uiState;
        this.painterA = onFirst;
        this.painterB = onSecond;
        this.detail = onDetail;
        this.secondCallback = onThird;
        this.thirdCallback = onFourth;
        this.fourthCallback = onFifth;
        this.items = onItem;
        this.extra = onExtra;
        this.paramA = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind other than 0 takes the favorite-list path, so the casts there must match what
        // the kind 1 constructor stored.
        switch (this.kind) {
            case 0:
                AppControlUiState uiState = (AppControlUiState) this.state;
                Function0 onFirst = (Function0) this.painterA;
                Function0 onDetail = (Function0) this.detail;
                Function1 onItem = (Function1) this.items;
                Function0 onExtra = (Function0) this.extra;
                ComposerHandle composer = (ComposerHandle) composerArg;
                ((Integer) changedArg).intValue();
                // The stored changed value gets its lowest bit set before going through
                // AppContext.update; for example, 6 becomes 7.
                int updatedFlags = AppContext.update(this.paramA | 1);
                app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents.AppControlContent(uiState, onFirst, this.painterB, onDetail, this.secondCallback, this.thirdCallback, this.fourthCallback, onItem, onExtra, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                VpnStatusState vpnStatusState = (VpnStatusState) this.state;
                List list = (List) this.painterA;
                VPNStatus vpnStatus = (VPNStatus) this.detail;
                Map map = (Map) this.extra;
                ArrayList arrayList = (ArrayList) this.items;
                ComposerHandle composer2 = (ComposerHandle) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 1 always passes update(1), whatever the caller's flags.
                int updatedFlags2 = AppContext.update(1);
                // Here paramA holds the int value from the kind 1 constructor, passed just before
                // the composer.
                app.obrevik.vpn.presentation.screens.main.favorite.FavoriteScreenKt.FavoriteListContent(vpnStatusState, list, this.painterB, this.secondCallback, this.thirdCallback, vpnStatus, map, this.fourthCallback, arrayList, this.paramA, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * The trailing flags parameter is not stored. The VPN status goes in detail, the map in extra
     * and the ArrayList in items.
     */
    public ScreenContentLambda(VpnStatusState vpnStatusState, List list, Function1 onFirst, Function1 onSecond, Function1 onThird, VPNStatus vpnStatus, Map map, Function1 onFourth, ArrayList arrayList, int value, int flags) {
        this.kind = 1;
        this.state = vpnStatusState;
        this.painterA = list;
        this.painterB = onFirst;
        this.secondCallback = onSecond;
        this.thirdCallback = onThird;
        this.detail = vpnStatus;
        this.extra = map;
        this.fourthCallback = onFourth;
        this.items = arrayList;
        this.paramA = value;
    }
}
