/*
 * Keeps callback registered with dispatcher only between lifecycle start and stop, and detaches
 * everything on destroy or an explicit cancel.
 */
package alnolia

import androidx.lifecycle.Lifecycle

class OnBackPressedLifecycleObserver(
    val dispatcher: androidx.activity.a,
    val lifecycle: xU,
    val callback: d80
) : BU, eg {

    var pendingCancellable: g80? = null

    init {
        lifecycle.a(this)
    }

    override fun a(source: DU, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            pendingCancellable = dispatcher.b(callback)
        } else if (event == Lifecycle.Event.ON_STOP) {
            // pendingCancellable is not cleared here; the next ON_START overwrites it.
            pendingCancellable?.cancel()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }

    /**
     * Setting pendingCancellable to null makes a later call skip cancelling it again.
     */
    override fun cancel() {
        lifecycle.c(this)
        callback.removeCancellable(this)
        pendingCancellable?.cancel()
        pendingCancellable = null
    }
}
