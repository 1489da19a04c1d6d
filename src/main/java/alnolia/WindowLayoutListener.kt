/*
 * Keeps the latest translated window layout info for one Context and forwards it to every
 * registered LayoutCallback; addListener replays the cached value so late callbacks start current.
 */
package alnolia

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.reflection.Consumer2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowLayoutListener(val context: Context) :
    ConfigurationListener,
    Consumer2 {

    val lock = ReentrantLock()
    val listeners = LinkedHashSet<LayoutCallback>()
    var latestInfo: WindowLayoutInfo2? = null


    fun addListener(listener: LayoutCallback) {
        lock.withLock {
            latestInfo?.let { listener.accept(it) }
            listeners.add(listener)
        }
    }

    override fun accept(value: Any?) {
        val extensionsWindowLayoutInfo = value as WindowLayoutInfo
        // Translation, caching and dispatch all happen under lock, so callbacks run while it is
        // held.
        lock.withLock {
            val mappedValue = LayoutInfoMapper.translate(context, extensionsWindowLayoutInfo)
            latestInfo = mappedValue
            listeners.forEach { it.accept(mappedValue) }
        }
    }
}
