/*
 * Gives subclasses a registry of AutoCloseable resources, some stored under a key and some without
 * one, which clear() closes before it calls the onCleared hook. Keyed entries are read and written
 * under the registry's lock. A keyed resource added after clearing is closed at once instead of
 * being stored.
 */
package alnolia

import java.io.Closeable

abstract class BaseViewModel {
    private val impl: CloseableRegistry? = CloseableRegistry()

    /**
     * Does nothing when the registry is null. Once cleared, the resource is closed right away
     * rather than kept.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        val impl = this.impl ?: return
        if (impl.isCleared) {
            CloseableRegistry.closeResource(closeable)
            return
        }
        val previous = synchronized(impl.lock) {
            impl.keyToCloseables.put(key, closeable) as AutoCloseable?
        }
        // A closeable replaced under the same key is closed
        CloseableRegistry.closeResource(previous)
    }

    @JvmName("clear\$lifecycle_viewmodel_release")
    fun clear() {
        // isCleared is set before any closing, so a later keyed addCloseable closes its argument
        // instead of storing it. onCleared runs on every call, including repeated ones.
        val impl = this.impl
        if (impl != null && !impl.isCleared) {
            impl.isCleared = true
            synchronized(impl.lock) {
                for (closeable in impl.keyToCloseables.values) {
                    CloseableRegistry.closeResource(closeable as AutoCloseable?)
                }
                for (closeable in impl.closeables) {
                    CloseableRegistry.closeResource(closeable as AutoCloseable?)
                }
                impl.closeables.clear()
            }
        }
        onCleared()
    }

    /**
     * Returns null when nothing is stored under the key. The cast to T is unchecked, so a wrong T
     * only fails where the caller uses the result.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        val impl = this.impl ?: return null
        val closeable = synchronized(impl.lock) {
            impl.keyToCloseables[key] as AutoCloseable?
        }
        @Suppress("UNCHECKED_CAST")
        return closeable as T?
    }

    open fun onCleared() {
    }

    /**
     * Unkeyed resources are handed straight to the registry's add; unlike the keyed overload, this
     * method does no isCleared check of its own.
     */
    open fun addCloseable(closeable: AutoCloseable) {
        val impl = this.impl
        if (impl != null) {
            impl.add(closeable)
        }
    }

    @Deprecated("Use addCloseable(AutoCloseable)")
    open fun addCloseable(closeable: Closeable) {
        val impl = this.impl
        if (impl != null) {
            impl.add(closeable)
        }
    }
}
