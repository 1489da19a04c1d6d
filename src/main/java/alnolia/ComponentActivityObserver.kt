/*
 * A lifecycle callback whose behaviour is fixed by type. Type 0 cancels the decor view's pending
 * input events on ON_STOP, and does nothing if the window or decor view is null. Any other type
 * passes source and event to ComponentActivity.b.
 */
package alnolia

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

class ComponentActivityObserver(
    val activity: ComponentActivity,
    val type: Int
): LifecycleEventCallback{
    override fun onStateChanged(source: LifecycleSource, event: Lifecycle.Event) {
        when (type){
            0->{
                if (event == Lifecycle.Event.ON_STOP) {
                    val it = activity.window?.peekDecorView()
                    it?.cancelPendingInputEvents()
                }
            }
            else->{
                ComponentActivity.b(activity, source, event)
            }
        }
    }
}
