/*
 * Runs a runnable for each token after a 90-minute delay (5,400,000 ms) on a Handler and lets it
 * be cancelled by token. The token-to-runnable map is guarded by lock, while the Handler calls are
 * made outside it.
 */
package alnolia

import android.os.Handler

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class SessionTimeoutScheduler(runnableScheduler: HJ0, launcher: ct) {
    val lock: Any
    val launcher: ct
    val pendingTasks: LinkedHashMap<vw0, Runnable>
    val runnableScheduler: HJ0
    val timeoutMillis: Long

    init {
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(90L);
        this.lock = Any();
        this.pendingTasks = LinkedHashMap();
    }

    fun cancel(token: vw0) {
        val runnable = synchronized(lock) {
            pendingTasks.remove(token)
        }
        if (runnable != null) {
            (runnableScheduler.b_2 as Handler).removeCallbacks(runnable)
        }
    }

    /**
     * Scheduling the same token again replaces its map entry, so cancel removes only the newest
     * runnable.
     */
    fun schedule(token: vw0) {
        val runnable = BB(23, this, token)
        synchronized(lock) {
            pendingTasks.put(token, runnable)
        }
        (runnableScheduler.b_2 as Handler).postDelayed(runnable, timeoutMillis)
    }
}
