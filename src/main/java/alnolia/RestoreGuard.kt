/*
 * Makes a single once-only gate that reports true to the first caller and false to every caller
 * after it.
 */
package alnolia

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets one restore result through: RestorePurchaseManager reports a restored purchase once, however
 * many of the billing callbacks (restore or purchase) announce it.
 */
class RestoreGuard {
    /**
     * compareAndSet is atomic, so even when callbacks race on different threads only one of them
     * sees true. The flag never resets.
     */
    private val handled = AtomicBoolean(false)

    /** True the first time only. */
    fun markHandled(): Boolean = handled.compareAndSet(false, true)
}
