/*
 * Connect action for a server picked on the home screen. It asks the connection view model to
 * connect to the stored server using the store, then launches a follow-up coroutine given the
 * context, the server and a text value. Every value is fixed at construction, so a later run still
 * uses what was captured then.
 */
package app.obrevik.vpn.presentation.screens.main.home;

import android.content.Context;

import alnolia.MmkvStore;
import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import app.obrevik.vpn.presentation.ConnectionViewModel;

import com.melmeza.vpnsdk.model.VpnServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeServerConnectClickHandler implements Function0 {
    public final ConnectionViewModel connectionViewModel;
    public final VpnServer server;
    public final MmkvStore store;
    public final CoroutineScope scope;
    public final Context context;
    public final String text;

    public HomeServerConnectClickHandler(ConnectionViewModel connectionViewModel, VpnServer vpnServer, MmkvStore mmkvStore, CoroutineScope coroutineScope, Context context, String str) {
        this.connectionViewModel = connectionViewModel;
        this.server = vpnServer;
        this.store = mmkvStore;
        this.scope = coroutineScope;
        this.context = context;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        // The connect request comes first, so the follow-up block is created and launched only
        // after connectToServer has returned.
        this.connectionViewModel.connectToServer(this.server, this.store);
        HomeScreenKt$HomeScreen$21$2$1$2$1 afterConnect = new HomeScreenKt$HomeScreen$21$2$1$2$1(this.context, this.server, this.text, null);
        BuildersKt.launch(this.scope, null, null, afterConnect, 3);
        return Unit.INSTANCE;
    }
}
