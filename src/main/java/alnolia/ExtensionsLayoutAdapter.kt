/*
 * Shares one WindowLayoutListener per Context among any number of LayoutCallbacks, registering it
 * with addWindowLayoutInfoListener when the first callback for that context arrives and
 * unregistering it when the last one leaves. contextConsumers and listenerContexts are kept in
 * step under lock, and removal also takes the listener's own lock.
 */
package alnolia

import android.content.Context
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class ExtensionsLayoutAdapter(component: WindowLayoutComponent, adapter: LayoutConsumerAdapter) :
    androidx.window.layout.adapter.extensions.a(component, adapter) {
    val lock = ReentrantLock()
    val contextConsumers = LinkedHashMap<Context, WindowLayoutListener>()
    val listenerContexts = LinkedHashMap<LayoutCallback, Context>()

    final override fun b(context: Context, executor: Executor2, callback: LayoutCallback) {
        lock.withLock {
            val consumer = contextConsumers[context]
            if (consumer != null) {
                // we're already listening for this context, just add to the list
                consumer.addListener(callback)
                listenerContexts[callback] = context
            } else {
                // A new listener has no cached info yet, so the callback hears from it only after
                // the registration below delivers something.
                val newConsumer = WindowLayoutListener(context)
                contextConsumers[context] = newConsumer
                listenerContexts[callback] = context
                newConsumer.addListener(callback)
                a.addWindowLayoutInfoListener(context, newConsumer as Consumer<WindowLayoutInfo>)
            }
        }
    }

    final override fun a(callback: LayoutCallback) {
        lock.withLock {
            // A callback that was never registered, or was already removed, is ignored.
            val context = listenerContexts[callback] ?: return
            val consumer = contextConsumers[context] ?: return

            // listeners is changed under the listener's own lock because accept walks the same set
            // under that lock while dispatching.
            consumer.lock.withLock {
                consumer.listeners.remove(callback)
            }
            listenerContexts.remove(callback)
            // only stop listening once all listeners are removed
            if (consumer.listeners.isEmpty()) {
                contextConsumers.remove(context)
                a.removeWindowLayoutInfoListener(consumer as Consumer<WindowLayoutInfo>)
            }
        }
    }

}
