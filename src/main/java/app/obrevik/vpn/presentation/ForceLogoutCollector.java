/*
 * Collector for a boolean flow. Each emitted value starts a separate coroutine in the view model's
 * scope that handles the forced logout with that flag, and emit returns at once so the flow does
 * not wait for the handling.
 */
package app.obrevik.vpn.presentation;

import alnolia.BuildersKt;
import alnolia.ErrorHelper;
import alnolia.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ForceLogoutCollector implements FlowCollector {
    public final AppViewModel viewModel;

    public ForceLogoutCollector(AppViewModel appViewModel) {
        this.viewModel = appViewModel;
    }

    @Override // alnolia.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // A non-Boolean emission throws ClassCastException here, and a null one throws
        // NullPointerException.
        boolean booleanValue = ((Boolean) value).booleanValue();
        AppViewModel appViewModel = this.viewModel;
        // The final 3 leaves context and start at their defaults, so the two null arguments are
        // ignored.
        BuildersKt.launch(ErrorHelper.scopeOf(appViewModel), null, null, new AppViewModel$onForceLogout$1(appViewModel, booleanValue, null), 3);
        return Unit.INSTANCE;
    }
}
