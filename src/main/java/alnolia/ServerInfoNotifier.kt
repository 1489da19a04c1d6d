/*
 * Stores the latest server name and country code in volatile fields, then queues a ServerInfoTask
 * on a single background thread. The queue step is skipped when the current request counter equals
 * the last handled id.
 */
package alnolia

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

object ServerInfoNotifier {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    val requestCounter = AtomicLong(0L)
    @JvmField
    val lastHandledId = AtomicLong(-1L)

    @Volatile
    @JvmField
    var serverName: String = ""

    @Volatile
    @JvmField
    var countryCode: String = ""

    @JvmStatic
    fun updateServerInfo(context: Context, serverName: String, countryCode: String) {
        val appContext = context.applicationContext
        ServerInfoNotifier.serverName = serverName
        ServerInfoNotifier.countryCode = countryCode
        val requestId = requestCounter.get()
        // At first the counter is 0 and lastHandledId is -1, so the first call swaps in 0 and
        // dispatches; a later call with the counter still at 0 returns here, after the fields
        // above have already been updated.
        if (lastHandledId.getAndSet(requestId) == requestId) {
            return
        }
        executor.execute(ServerInfoTask(2, requestId, appContext))
    }
}
