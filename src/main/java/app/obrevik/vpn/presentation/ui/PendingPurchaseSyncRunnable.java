/*
 * Runnable holding one MainActivity; each run resolves the activity's purchase view model and
 * starts a fresh sync coroutine for it.
 */
package app.obrevik.vpn.presentation.ui;

import alnolia.BuildersKt;
import alnolia.ErrorHelper;
import alnolia.PurchaseSyncViewModel;

/**
 * Launches the pending purchase sync on the purchase view model's scope.
 */
public final class PendingPurchaseSyncRunnable implements Runnable {
    public final MainActivity activity;

    public PendingPurchaseSyncRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int initialTab = MainActivity.initialTab;
        // getValue resolves the activity's holder, and the cast requires it to yield a
        // PurchaseSyncViewModel; any other type throws ClassCastException here.
        PurchaseSyncViewModel viewModel = (PurchaseSyncViewModel) this.activity.purchaseViewModel.getValue();
        BuildersKt.launch(ErrorHelper.viewModelScope(viewModel), null, null, new PurchaseSyncViewModel$syncPendingPurchase$1(viewModel, null), 3);
    }
}
