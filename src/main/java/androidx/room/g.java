/*
 * Runnable bridge that runs a suspending transaction block for the given database by blocking
 * whichever thread calls run. Any throwable from that run cancels the waiting continuation with
 * that cause.
 */
package androidx.room;

import alnolia.BuildersKt;
import alnolia.ContinuationController;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function2;

public final class g implements Runnable {
    public final ContinuationController a;
    public final e b;
    public final Function2 c;

    public g(ContinuationController continuation, e database, Function2 block) {
        this.a = continuation;
        this.b = database;
        this.c = block;
    }

    // Runs the transaction block on the executor thread; any failure cancels the waiting continuation.
    @Override
    public final void run() {
        ContinuationController continuation = this.a;
        try {
            // Dropping the interceptor removes the caller's dispatcher, so runBlocking executes
            // the coroutine on this thread's own event loop instead of dispatching it elsewhere.
            BuildersKt.runBlocking(continuation.context.minusKey(ContinuationInterceptor.Key),
                    new RoomDatabaseKt__RoomDatabase_androidKt$startTransactionCoroutine$2$1$1(this.b, continuation, this.c, null));
        } catch (Throwable th) {
            continuation.cancel(th);
        }
    }
}
