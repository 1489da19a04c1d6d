/*
 * Removes a popup's global-layout listener from its anchor view when the popup closes, so layout
 * passes after dismissal no longer call it.
 */
package alnolia;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Its anchorView provides the observer that the listener was added to.
     */
    public final PopupHost owner;
    public final GlobalLayoutListener layoutListener;

    public PopupDismissListener(PopupHost popupManager, GlobalLayoutListener globalLayoutListener) {
        this.owner = popupManager;
        this.layoutListener = globalLayoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserverGetViewTreeObserver = this.owner.anchorView.getViewTreeObserver();
        // The check skips removal when no observer is returned.
        if (viewTreeObserverGetViewTreeObserver != null) {
            viewTreeObserverGetViewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
