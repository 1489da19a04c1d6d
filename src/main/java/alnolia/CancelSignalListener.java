/*
 * Cancellation callback whose behaviour depends on a kind chosen at construction. Kind 0 cancels a
 * text layout result. Every other kind clears both preview ranges on the target selection
 * manager's session.
 */
package alnolia;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelSignalListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // The cast target depends on the kind, so the kind and the target type passed to the
        // constructor must match.
        switch (this.kind) {
            case 0:
                ((TextLayoutResult) this.target).cancel(null);
                return;
            default:
                androidx.compose.foundation.text.selection.f manager = (androidx.compose.foundation.text.selection.f) this.target;
                // A null manager, or a null session field d, makes this a no-op. The field is read
                // again before each reset, so each range is reset only when the session is present
                // at that moment.
                if (manager != null) {
                    OfferSession offerSession = manager.d;
                    if (offerSession != null) {
                        offerSession.setSelectionPreviewRange(Defaults.EMPTY);
                    }
                    OfferSession offerSession2 = manager.d;
                    if (offerSession2 != null) {
                        offerSession2.setDeletionPreviewRange(Defaults.EMPTY);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
