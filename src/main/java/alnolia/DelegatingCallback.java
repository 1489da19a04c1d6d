/*
 * Adapts one target to three callback interfaces: a view action, a Play services task
 * continuation, and a Firestore supplier. Each entry point forwards to a static helper on the
 * target's class, passing the stored kind. Only the method whose cast matches the target's runtime
 * type can run without ClassCastException.
 */
package alnolia;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.Supplier;

public final class DelegatingCallback implements TaskCallback, Continuation, Supplier {
    // Value handed on to the target's callback
    public final int kind;
    public final Object target;

    public DelegatingCallback(final Object o, final int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final Object get() {
        // Valid only when the target is a LocalStore.
        return LocalStore.a((LocalStore) this.target, this.kind);
    }

    @Override
    public final boolean perform(final View view, final ViewEvent viewEvent) {
        // Valid only when the target is a SideSheetBehavior; the result reports whether the helper
        // handled the action.
        return SideSheetBehavior.a((SideSheetBehavior) this.target, view, this.kind);
    }

    @Override
    public final Object then(final Task task) {
        // Valid only when the target is a FirebaseAuthCredentialsProvider; the task is passed
        // through unchanged.
        return FirebaseAuthCredentialsProvider.a((FirebaseAuthCredentialsProvider) this.target, this.kind, task);
    }
}
