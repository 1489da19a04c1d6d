/*
 * A two-argument function that renders one of two Compose screens, chosen by the mode its
 * constructor sets: mode 0 calls LoginScreenDesign and mode 1 calls ServerListScreenDesign. Fields
 * shared by both modes store each screen's arguments under loose types, and invoke casts them
 * back, so a field's real type depends on which constructor ran. invoke treats its first argument
 * as the Composer, does not read the second, always computes changed flags from 1, and returns
 * Unit.
 */
package alnolia;

import app.obrevik.vpn.presentation.ConnectionViewModel;
import app.obrevik.vpn.presentation.screens.auth.LoginScreenDesignKt;
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel;
import app.obrevik.vpn.presentation.screens.main.servers.ServerListScreenKt;
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenAction implements Function2 {

    public final int mode;
    public final Object viewModelOrAction;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Object stateOrAction;
    public final Function listenerOrAction;
    public final Object viewModelOrListener;
    public final Function0 thirdAction;

    /**
     * Login constructor: the first three actions go to the typed Function0 fields. The next three
     * actions and the view model go to loosely typed fields that invoke casts back to Function0
     * and LoginViewModel.
     */
    public ScreenAction(Function0 firstAction, Function0 secondAction,
                        Function0 thirdAction, Function0 fourthAction,
                        Function0 fifthAction,
                        Function0 sixthAction,
                        LoginViewModel loginViewModel,
                        int flags
    ) {
        this.mode = 0;

        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.viewModelOrAction = fourthAction;
        this.stateOrAction = fifthAction;
        this.listenerOrAction = sixthAction;
        this.viewModelOrListener = loginViewModel;
    }

    /**
     * Server-list constructor: the two view models and the two Function1 callbacks go into the
     * loosely typed fields, and the three Function0 actions go into the typed ones.
     */
    public ScreenAction(ServerViewModel serverViewModel,
                        Function0 vpnDisconnect,
                        Function0 vpnReconnect,
                        ConnectionViewModel connectionViewModel,
                        Function1 goToLogin,
                        Function1 onServerSelected,
                        Function0 retry, int flags) {
        this.mode = 1;

        viewModelOrAction = serverViewModel;
        firstAction = vpnDisconnect;
        secondAction = vpnReconnect;
        stateOrAction = connectionViewModel;
        listenerOrAction = goToLogin;
        this.viewModelOrListener = onServerSelected;
        this.thirdAction = retry;
    }

    @Override
    public final Object invoke(Object paramComposer, Object changed) {
        // Only the constructors set mode, to 0 or 1, so the default branch always handles the
        // server list.
        switch (this.mode) {
            case 0:
                // The argument order must mirror the login constructor: fourthAction, fifthAction
                // and sixthAction come back from viewModelOrAction, stateOrAction and
                // listenerOrAction.
                LoginScreenDesignKt.LoginScreenDesign(firstAction,
                        secondAction,
                        thirdAction,
                        (Function0) viewModelOrAction,
                        (Function0) stateOrAction,
                        (Function0) listenerOrAction,
                        (LoginViewModel) viewModelOrListener,
                        (Composer) paramComposer,
                        AppContext.updateChangedFlags(1));
                return Unit.INSTANCE;

            default:
                // These casts depend on the mode 1 constructor having filled the fields; a
                // mismatched type would throw ClassCastException here.
                ServerListScreenKt.ServerListScreenDesign((ServerViewModel) viewModelOrAction,
                        firstAction,
                        secondAction,
                        (ConnectionViewModel) stateOrAction,
                        (Function1) listenerOrAction,
                        (Function1) viewModelOrListener,
                        thirdAction,
                        (Composer) paramComposer,
                        AppContext.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
