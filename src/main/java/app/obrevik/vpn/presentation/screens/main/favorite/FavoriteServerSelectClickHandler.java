/*
 * Selection action for a server in the favorite screen's dialog. It clears the dialog state and
 * launches a sheet coroutine. Instead of connecting itself, it then builds a
 * FavoriteServerConnectClickHandler from its captured values and passes that to the onSelect
 * callback, which decides when to run it. Because the scope is shared, the later connect follow-up
 * is launched on the same scope as the sheet block.
 */
package app.obrevik.vpn.presentation.screens.main.favorite;

import android.content.Context;

import alnolia.MmkvStore;
import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import alnolia.ConnectDialogState;
import app.obrevik.vpn.presentation.ConnectionViewModel;

import androidx.compose.material3.J;

import com.melmeza.vpnsdk.model.VpnServer;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FavoriteServerSelectClickHandler implements Function0 {
    public final CoroutineScope scope;
    public final Function1 onSelect;
    public final ConnectDialogState dialogState;
    public final J sheetState;
    public final ConnectionViewModel connectionViewModel;
    public final VpnServer server;
    public final MmkvStore store;
    public final Context context;

    public FavoriteServerSelectClickHandler(CoroutineScope coroutineScope, Function1 function1, ConnectDialogState connectDialogState, J j, ConnectionViewModel connectionViewModel, VpnServer vpnServer, MmkvStore mmkvStore, Context context) {
        this.scope = coroutineScope;
        this.onSelect = function1;
        this.dialogState = connectDialogState;
        this.sheetState = j;
        this.connectionViewModel = connectionViewModel;
        this.server = vpnServer;
        this.store = mmkvStore;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        EnumEntries enumEntries = FavoriteScreenEntries.tabEntries;
        // Cleared before anything else, so the dialog state is already null when onSelect receives
        // the connect action.
        this.dialogState.setValue(null);
        FavoriteScreenKt$FavoriteScreenDesign$10$2$2$1$1 sheetBlock = new FavoriteScreenKt$FavoriteScreenDesign$10$2$2$1$1(this.sheetState, null);
        // Kept in a local so that the sheet block and the connect handler below use the same
        // scope.
        CoroutineScope coroutineScope = this.scope;
        BuildersKt.launch(coroutineScope, null, null, sheetBlock, 3);
        // Hands the actual connect action to the caller.
        this.onSelect.invoke(new FavoriteServerConnectClickHandler(this.connectionViewModel, this.server, this.store, coroutineScope, this.context));
        return Unit.INSTANCE;
    }
}
