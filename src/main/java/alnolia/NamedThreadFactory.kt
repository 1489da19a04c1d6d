package alnolia

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names new threads with a fixed prefix followed by a number from a counter
 * owned by this factory instance.
 */
class NamedThreadFactory(val useTaskPrefix: Boolean) : ThreadFactory {
    val counter = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val prefix = if (useTaskPrefix) {
            "WM.task-"
        } else {
            "androidx.work-"
        }

        // incrementAndGet makes numbers start at 1 and stay unique per factory across threads,
        // e.g. "WM.task-1", "WM.task-2".
        val number = counter.incrementAndGet()
        return Thread(runnable, "$prefix$number")
    }
}
