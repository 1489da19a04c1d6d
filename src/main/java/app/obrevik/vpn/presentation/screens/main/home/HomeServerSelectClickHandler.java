/*
 * Selection action for a server in a home screen dialog. It clears the dialog state to null and
 * launches a sheet coroutine. It then passes a HomeServerConnectClickHandler built from its
 * captured values to onSelect, leaving the connect itself to the caller.
 */
package app.obrevik.vpn.presentation.screens.main.home;

import android.content.Context;

import alnolia.MmkvStore;
import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import alnolia.ConnectDialogState;
import app.obrevik.vpn.presentation.ConnectionViewModel;

import androidx.compose.material3.J;

import com.melmeza.vpnsdk.model.VpnServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeServerSelectClickHandler implements Function0 {
    public final CoroutineScope scope;
    public final Function1 onSelect;
    public final ConnectDialogState dialogState;
    public final J sheetState;
    public final ConnectionViewModel connectionViewModel;
    public final VpnServer server;
    public final MmkvStore store;
    public final Context context;
    /**
     * Not read here except to pass on to the connect handler, which gives it to its follow-up
     * coroutine.
     */
    public final String text;

    public HomeServerSelectClickHandler(CoroutineScope coroutineScope, Function1 function1, ConnectDialogState connectDialogState, J j, ConnectionViewModel connectionViewModel, VpnServer vpnServer, MmkvStore mmkvStore, Context context, String str) {
        this.scope = coroutineScope;
        this.onSelect = function1;
        this.dialogState = connectDialogState;
        this.sheetState = j;
        this.connectionViewModel = connectionViewModel;
        this.server = vpnServer;
        this.store = mmkvStore;
        this.context = context;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        // Reset first, so the dialog state is null before the sheet block is launched and before
        // onSelect gets the connect action.
        this.dialogState.setValue(null);
        BuildersKt.launch(this.scope, null, null, new HomeScreenKt$HomeScreen$21$2$1$1(this.sheetState, null), 3);
        // Hands the actual connect action to the caller.
        this.onSelect.invoke(new HomeServerConnectClickHandler(this.connectionViewModel, this.server, this.store, this.scope, this.context, this.text));
        return Unit.INSTANCE;
    }
}
