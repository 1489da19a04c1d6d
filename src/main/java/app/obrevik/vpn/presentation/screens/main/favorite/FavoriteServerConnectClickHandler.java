/*
 * Connect action for a favorite server. It asks the connection view model to connect to the stored
 * server using the given store, then launches a follow-up coroutine that receives the context and
 * the same server. All five values are captured at construction, so the action uses the server
 * chosen when it was built, not any later selection.
 */
package app.obrevik.vpn.presentation.screens.main.favorite;

import android.content.Context;

import alnolia.MmkvStore;
import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import app.obrevik.vpn.presentation.ConnectionViewModel;

import com.melmeza.vpnsdk.model.VpnServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FavoriteServerConnectClickHandler implements Function0 {
    public final ConnectionViewModel connectionViewModel;
    public final VpnServer server;
    public final MmkvStore store;
    public final CoroutineScope scope;
    public final Context context;

    public FavoriteServerConnectClickHandler(ConnectionViewModel connectionViewModel, VpnServer vpnServer, MmkvStore mmkvStore, CoroutineScope coroutineScope, Context context) {
        this.connectionViewModel = connectionViewModel;
        this.server = vpnServer;
        this.store = mmkvStore;
        this.scope = coroutineScope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        this.connectionViewModel.connectToServer(this.server, this.store);
        FavoriteScreenKt$FavoriteScreenDesign$10$2$2$1$2$1 afterConnect = new FavoriteScreenKt$FavoriteScreenDesign$10$2$2$1$2$1(this.context, this.server, null);
        BuildersKt.launch(this.scope, null, null, afterConnect, 3);
        return Unit.INSTANCE;
    }
}
