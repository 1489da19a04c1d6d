/*
 * Picks one of three jobs by selector: wrap a SnapshotIdSet in a SnapshotObserverEntry with a new
 * id, scale a number before passing it to delegate, or log and forward a VpnServer and return
 * Unit.
 */
package alnolia

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotIdSet
import com.melmeza.vpnsdk.model.VpnServer

class MappingFunction(
    val selector: Int,
    val delegate: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (selector) {
            0 -> {
                val snapshot = input as SnapshotIdSet
                // The id is read and incremented under one lock, so two calls here never get the
                // same id.
                val id = synchronized(SnapshotIds.lock) {
                    SnapshotIds.nextId.also { SnapshotIds.nextId++ }
                }
                return SnapshotObserverEntry(id, snapshot, delegate)
            }
            1 -> {
                val utcTimestamp = (input as Number).toLong()
                // Integer division truncates, e.g. 2_500_000 becomes 2.
                return delegate(utcTimestamp / 1_000_000L)
            }
            else -> {
                val city = input as VpnServer
                Log.d("SubServerItem", "City $city}")
                delegate(city)
                return Unit
            }
        }
    }

}
