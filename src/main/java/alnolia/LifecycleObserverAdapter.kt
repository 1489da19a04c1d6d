/*
 * Listens for lifecycle events, with kind choosing the branch and first and second cast to the
 * types that branch needs. The casts run before the event is checked, so a kind that doesn't match
 * the runtime types throws ClassCastException on the first event of any type. Kind 0 acts at
 * ON_CREATE, kind 1 at each ON_RESUME, and any other kind at ON_DESTROY.
 */
package alnolia

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import com.melmeza.vpnsdk.model.VPNStatus

class LifecycleObserverAdapter(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : LifecycleEventListener {

    override fun onStateChanged(source: LifecycleSource, event: Lifecycle.Event) {
        val first = first
        val second = second
        when (this.kind) {
            0 -> run {
                val dispatcherOwner = first as androidx.activity.a
                val activity = second as ComponentActivity
                if (event == Lifecycle.Event.ON_CREATE) {
                    // The result of PlatformUtils.getBackInvokedDispatcher for the activity is
                    // stored on the owner before the owner's e is called with its g.
                    val provider = PlatformUtils.getBackInvokedDispatcher(activity)
                    dispatcherOwner.e = provider
                    dispatcherOwner.e(dispatcherOwner.g)
                }
            }

            1 -> run {
                val vm = first as HomeViewModel
                val flag = second as ValueHolder
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The status is rechecked on every resume: Connected refreshes all servers,
                    // and any other status loads the recent servers instead.
                    if (flag.getValue() as VPNStatus == VPNStatus.Connected) {
                        vm.refreshAllServers()
                    } else {
                        vm.loadRecentServers()
                    }
                }
            }

            else -> run {
                val delegate = first as DisposableHost
                val listener = second as DisposableListener
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the listener at ON_DESTROY ends its registration together with this
                    // lifecycle.
                    delegate.removeListener(listener)
                }
            }
        }
    }
}
