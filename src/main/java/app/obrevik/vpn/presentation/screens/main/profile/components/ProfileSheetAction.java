/*
 * Dismiss-and-confirm callback shared by the logout, device management and manual code sheets. It
 * starts a coroutine body on scope with sheetState, then calls onConfirm. Mode 0 uses the
 * LogoutModalSheet body, and modes 1 and 2 use two different ManageDeviceModalSheet bodies. Any
 * other value uses the ManualCodeSheet body.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileSheetAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final Function0 onConfirm;
    public final J sheetState;

    /**
     * mode is passed last but is fixed here for the object's lifetime, so one instance always runs
     * the same branch.
     */
    public ProfileSheetAction(CoroutineScope scope, Function0 onConfirm, J sheetState, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.onConfirm = onConfirm;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                BuildersKt.launch(scope, null, null, new LogoutModalSheetKt$LogoutModalSheet$1$1$1$1(sheetState, null), 3);
                // In every branch, onConfirm is called only after the launch call has been made
                // with sheetState.
                onConfirm.invoke();
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(scope, null, null, new ManageDeviceModalSheetKt$ManageDeviceModalSheet$1$1$1$1(sheetState, null), 3);
                onConfirm.invoke();
                return Unit.INSTANCE;
            case 2:
                BuildersKt.launch(scope, null, null, new ManageDeviceModalSheetKt$ManageDeviceModalSheet$1$2$1$1$1$1(sheetState, null), 3);
                onConfirm.invoke();
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(scope, null, null, new ManualLinkTvModalSheetKt$ManualCodeSheet$1$1$1$1(sheetState, null), 3);
                onConfirm.invoke();
                return Unit.INSTANCE;
        }
    }
}
