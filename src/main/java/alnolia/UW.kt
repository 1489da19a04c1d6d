/*
 * Adapts several callbacks to one Function1 signature, using type to choose how the incoming item
 * is cast and forwarded. Most branches require a non-null callback and throw on null through !!,
 * while branches 3 and the final one tolerate a missing callback. The return value varies by
 * branch: Unit, the callback's result, or a helper's result.
 */
package alnolia

import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.evaluation.b
import com.google.firebase.firestore.pipeline.evaluation.d
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.jvm.functions.Function1

public class CallbackAdapter(val type: Int, val callback: Function1<Any?, Any?>?) :
    Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        return when (this.type) {
            0 -> {
                b(this.callback!!, item as MutableDocument)
            }

            1 -> {
                d(this.callback!!, item as MutableDocument)
            }

            2 -> {
                val str = item as String
                // Strings longer than six characters are dropped silently; for example, "1234567"
                // never reaches the callback.
                if (str.length <= 6) this.callback!!.invoke(str)
                Unit
            }

            3 -> {
                val scope = item as TransitionScope
                val destination = (scope.a() as BackStackEntry).destination as ComposableDestination
                val defaultId = RouteDestination.defaultId
                // Walks the destination hierarchy; the entries are not used.
                val values = RouteHierarchy.of(destination).iterator()
                while (values.hasNext()) {
                    values.next() as RouteDestination
                }
                // Returns null when the callback is absent.
                this.callback?.invoke(scope) as EnterSpec?
            }

            4 -> {
                val input = item as String
                this.callback!!.invoke(input)
                Unit
            }

            5 -> {
                val result = this.callback!!.invoke(item as androidx.compose.runtime.snapshots.a) as SnapshotRecord
                // The record's snapshot id is added to the shared open-id set under the lock, so
                // concurrent updates of openIds cannot overwrite each other.
                synchronized(SnapshotIds.lock) {
                    SnapshotIds.openIds = SnapshotIds.openIds.withId(result.snapshotId())
                }
                result
            }

            6 -> {
                val input = item as VpnServer
                this.callback!!.invoke(input)
                Unit
            }

            7 -> {
                // Unlike branches 4 and 6, this branch returns whatever the callback returns.
                val num = item as Long
                this.callback!!.invoke(num)
            }

            else -> {
                // Only ResultEvent reaches the callback; idle, loading and dismiss events are
                // ignored.
                when (val event = item as ScreenEvent) {
                    is IdleEvent -> {}
                    is LoadingEvent -> {}
                    is ResultEvent -> this.callback?.invoke(event)
                    is DismissEvent -> {}
                }
                Unit
            }
        }
    }
}
