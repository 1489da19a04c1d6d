/*
 * Adapts three kinds of back handler to the platform back-invocation callback; on each back event,
 * the stored kind picks which cast and call is applied to the stored target.
 */
package alnolia;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;
import com.google.android.material.motion.MaterialBackHandler;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((BackPressHandler) this.target).handleBackPress();
                return;
            case 1:
                ((MaterialBackHandler) this.target).handleBackInvoked();
                return;
            // Any kind other than 0 or 1 treats the target as a Runnable, and a mismatched target
            // type fails with ClassCastException only when back is invoked.
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
