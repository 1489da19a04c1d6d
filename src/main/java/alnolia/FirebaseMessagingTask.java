/*
 * A Runnable that carries a FirebaseMessaging instance and a TaskCompletionSource, so a static
 * FirebaseMessaging call can be deferred to whichever executor or thread runs it.
 */
package alnolia;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingTask implements Runnable {
    /**
     * Picks the static helper to call: 0 runs o, 1 runs e, and any other value, including
     * negatives, runs f.
     */
    public final int kind;
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;

    public FirebaseMessagingTask(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource, int i) {
        this.kind = i;
        this.messaging = firebaseMessaging;
        this.source = taskCompletionSource;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseMessaging.o(this.messaging, this.source);
                break;
            case 1:
                FirebaseMessaging.e(this.messaging, this.source);
                break;
            default:
                FirebaseMessaging.f(this.messaging, this.source);
                break;
        }
    }
}
