/*
 * A deferred no-argument action that runs one of three behaviours chosen by kind, each gated by
 * the stored flag, and always returns Unit. Kind 0 sets a state value when the flag is true. Kind
 * 1 adds a destination route when the flag is false. Any other kind opens the system VPN settings
 * when the flag is true and otherwise sets a settings-screen flag.
 */
package alnolia;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object context;
    public final boolean flag;
    public final Object type;

    /**
     * Builds kind 2, with the Android Context stored in the type field and the StateHolder stored
     * in the context field.
     */
    public DeferredAction(boolean flag, Context context, StateHolder stateHolder) {
        this.kind = 2;
        this.flag = flag;
        this.type = context;
        this.context = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StateHolder stateHolder = (StateHolder) this.context;
                StateValue stateValue = (StateValue) this.type;
                if (this.flag) {
                    stateHolder.setValue(stateValue);
                }
                return Unit.INSTANCE;
            case 1:
                RouteController routeController = (RouteController) this.context;
                RouteEntry routeEntry = (RouteEntry) this.type;
                if (!this.flag) {
                    routeController.addDestination(routeEntry.route, new RouteCallback(routeController, 4));
                }
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.type;
                StateHolder settingsState = (StateHolder) this.context;
                if (this.flag) {
                    try {
                        Intent intent = new Intent("android.net.vpn.SETTINGS");
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an
                        // activity from a Context that may not be an activity.
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents.setFlag(settingsState, true);
                }
                return Unit.INSTANCE;
        }
    }

    public DeferredAction(boolean flag, Object context, Object type, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.context = context;
        this.type = type;
    }
}
