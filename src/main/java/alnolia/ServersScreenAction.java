/*
 * Captures every argument of ServerListScreen so the screen can be drawn again later with the same
 * inputs. invoke receives a composer as its first argument and ignores its second. It passes the
 * stored lists, state, callbacks, list state, connection status and error map through in their
 * original order. It also adjusts the two change-flag words before the call.
 */
package alnolia;

import com.melmeza.vpnsdk.model.VPNStatus;

import app.obrevik.vpn.presentation.screens.main.servers.ServerListScreenKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ServersScreenAction implements Function2 {
    /**
     * The list, state and callback fields must keep the exact parameter order of ServerListScreen.
     * Many of them share the types List, Function0 or Function1, so a swapped field would still
     * compile but would wire the wrong handler.
     */
    public final List items;
    public final List section;
    public final ServerListUiState state;
    public final Function1 onServerClick;
    public final Function0 onBackClick;
    public final Function0 onRefreshClick;
    public final List connectedServer;
    public final List serverRefreshicons;
    public final List expandDownIcon;
    public final Function0 onErrorRetry;
    public final Function2 onSortSelected;
    public final Function1 onSpecialToggled;
    public final Function2 onSpecialSelected;
    public final Function1 onCityToggled;
    public final Function0 onSheetDimissed;
    public final Function1 onFreeToggled;
    public final Function0 onSortDissmissed;
    public final Function1 onToggle;
    public final Function0 onSpecialDimissed;
    public final Function0 onRegularDimissed;
    public final Function1 onRegularToggled;
    public final Function0 onFreeServerDismiss;
    public final Function0 onConnectFreeServer;
    public final Function0 onClearSearch;
    /**
     * The list scroll state is passed by reference, so the redrawn screen keeps the same scroll
     * state.
     */
    public final androidx.compose.foundation.lazy.c lazyListState;
    public final Function1 onSearchChange;
    public final Function0 onRetry;
    public final VPNStatus connectionstatus;
    public final Map connectedServerVPNError;
    public final Function0 onRefreshServer;
    public final Function1 onSortIconClicked;
    /**
     * zeroId is followed by index, which is passed right after it as a plain positional int.
     */
    public final List zeroId;
    public final int index;
    /**
     * Two flag words supplied by the caller. invoke transforms them rather than passing them on as
     * stored.
     */
    public final int changed;
    public final int changed1;

    /**
     * Only stores the arguments and checks nothing; a null list or callback is passed on unchanged
     * to ServerListScreen.
     */
    public ServersScreenAction(List items, List section, ServerListUiState state, Function1 onServerClick, Function0 onBackClick, Function0 onRefreshClick, List connectedServer, List serverRefreshicons, List expandDownIcon, Function0 onErrorRetry, Function2 onSortSelected, Function1 onSpecialToggled, Function2 onSpecialSelected, Function1 onCityToggled, Function0 onSheetDimissed, Function1 onFreeToggled, Function0 onSortDissmissed, Function1 onToggle, Function0 onSpecialDimissed, Function0 onRegularDimissed, Function1 onRegularToggled, Function0 onFreeServerDismiss, Function0 onConnectFreeServer, Function0 onClearSearch, androidx.compose.foundation.lazy.c lazyListState, Function1 onSearchChange, Function0 onRetry, VPNStatus connectionstatus, Map connectedServerVPNError, Function0 onRefreshServer, Function1 onSortIconClicked, List zeroId, int i, int i2, int i3) {
        this.items = items;
        this.section = section;
        this.state = state;
        this.onServerClick = onServerClick;
        this.onBackClick = onBackClick;
        this.onRefreshClick = onRefreshClick;
        this.connectedServer = connectedServer;
        this.serverRefreshicons = serverRefreshicons;
        this.expandDownIcon = expandDownIcon;
        this.onErrorRetry = onErrorRetry;
        this.onSortSelected = onSortSelected;
        this.onSpecialToggled = onSpecialToggled;
        this.onSpecialSelected = onSpecialSelected;
        this.onCityToggled = onCityToggled;
        this.onSheetDimissed = onSheetDimissed;
        this.onFreeToggled = onFreeToggled;
        this.onSortDissmissed = onSortDissmissed;
        this.onToggle = onToggle;
        this.onSpecialDimissed = onSpecialDimissed;
        this.onRegularDimissed = onRegularDimissed;
        this.onRegularToggled = onRegularToggled;
        this.onFreeServerDismiss = onFreeServerDismiss;
        this.onConnectFreeServer = onConnectFreeServer;
        this.onClearSearch = onClearSearch;
        this.lazyListState = lazyListState;
        this.onSearchChange = onSearchChange;
        this.onRetry = onRetry;
        this.connectionstatus = connectionstatus;
        this.connectedServerVPNError = connectedServerVPNError;
        this.onRefreshServer = onRefreshServer;
        this.onSortIconClicked = onSortIconClicked;
        this.zeroId = zeroId;
        this.index = i;
        this.changed = i2;
        this.changed1 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        // ORs 1 into the first flag word before conversion: a stored 6 becomes 7. The second word
        // is converted without that bit.
        int flags = AppContext.changedFlags(this.changed | 1);
        int flags1 = AppContext.changedFlags(this.changed1);
        // The composer from invoke's first argument is threaded in just before the two converted
        // flag words.
        ServerListScreenKt.ServerListScreen(this.items, this.section, this.state, this.onServerClick, this.onBackClick, this.onRefreshClick, this.connectedServer, this.serverRefreshicons, this.expandDownIcon, this.onErrorRetry, this.onSortSelected, this.onSpecialToggled, this.onSpecialSelected, this.onCityToggled, this.onSheetDimissed, this.onFreeToggled, this.onSortDissmissed, this.onToggle, this.onSpecialDimissed, this.onRegularDimissed, this.onRegularToggled, this.onFreeServerDismiss, this.onConnectFreeServer, this.onClearSearch, this.lazyListState, this.onSearchChange, this.onRetry, this.connectionstatus, this.connectedServerVPNError, this.onRefreshServer, this.onSortIconClicked, this.zeroId, this.index, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
