/*
 * Callback for undoing a notification delete. It reads the recently deleted item from the view
 * model's current UI state. If there is one, it starts NotificationViewModel$onUndoDelete$1 with
 * the view model and that item on the scope that ErrorHelper.viewModelScope returns.
 */
package app.obrevik.vpn.presentation.screens.main.notification;

import alnolia.BuildersKt;
import alnolia.ErrorHelper;

import app.obrevik.vpn.domain.model.NotificationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationUndoAction implements Function0<Object> {
    public final NotificationViewModel $viewModel;

    public NotificationUndoAction(NotificationViewModel notificationViewModel) {
        this.$viewModel = notificationViewModel;
    }

    @Override
    public final Object invoke() {
        NotificationViewModel notificationViewModel = this.$viewModel;
        // Reads the current recentlyDeletedItem; when nothing was deleted, undo does nothing.
        NotificationItem notificationItem = notificationViewModel.getUiState().getValue().getRecentlyDeletedItem();
        if (notificationItem != null) {
            // The coroutine receives the item that was read when invoke ran, not any later value
            // of the UI state.
            BuildersKt.launch(ErrorHelper.viewModelScope(notificationViewModel), null, null, new NotificationViewModel$onUndoDelete$1(notificationViewModel, notificationItem, null), 3);
        }
        return Unit.INSTANCE;
    }
}
