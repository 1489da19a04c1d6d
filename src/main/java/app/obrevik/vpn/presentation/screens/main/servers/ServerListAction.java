/*
 * Confirms a server choice made in a bottom sheet. It clears the selected state, starts a
 * coroutine body on scope with sheetState, then packs the view model, the chosen VpnServer and the
 * MmkvStore into a ServerSelection for onSelect. Mode 0 uses the ServerListScreenDesign body, and
 * any other mode uses the SpecialServerListScreenDesign body. Both branches run these steps in the
 * same order.
 */
package app.obrevik.vpn.presentation.screens.main.servers;

import alnolia.BooleanState;
import alnolia.BuildersKt;
import alnolia.CoroutineScope;
import alnolia.MmkvStore;
import alnolia.ServerSelection;

import androidx.compose.material3.J;

import app.obrevik.vpn.presentation.ConnectionViewModel;

import com.melmeza.vpnsdk.model.VpnServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServerListAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final Function1 onSelect;
    public final BooleanState selected;
    public final J sheetState;
    public final ConnectionViewModel host;
    public final VpnServer server;
    public final MmkvStore listener;

    /**
     * All references are stored as given, and none are checked for null here.
     */
    public ServerListAction(CoroutineScope scope, Function1 onSelect, BooleanState selected, J sheetState, ConnectionViewModel host, VpnServer server, MmkvStore listener, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.onSelect = onSelect;
        this.selected = selected;
        this.sheetState = sheetState;
        this.host = host;
        this.server = server;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Cleared to null before the sheet coroutine starts and before onSelect receives
                // the selection.
                selected.setValue(null);
                BuildersKt.launch(scope, null, null, new ServerListScreenDesignKt$ServerListScreenDesign$26$2$2$1$1(sheetState, null), 3);
                // The last ServerSelection argument depends on the branch: 0 here and 1 in the
                // default branch. host, server and listener are the same in both.
                ServerSelection selection = new ServerSelection(host, server, listener, 0);
                onSelect.invoke(selection);
                return Unit.INSTANCE;
            default:
                selected.setValue(null);
                BuildersKt.launch(scope, null, null, new SpecialServerListScreenDesignKt$SpecialServerListScreenDesign$11$2$1$1$1(sheetState, null), 3);
                ServerSelection selection2 = new ServerSelection(host, server, listener, 1);
                onSelect.invoke(selection2);
                return Unit.INSTANCE;
        }
    }
}
