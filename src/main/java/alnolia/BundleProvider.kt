/*
 * Produces a Bundle of saved state from a source object whose expected type is picked by kind.
 * Kinds 0 and 2 hand off to members of an activity and a fragment, and kind 1 turns a
 * SaveableValuesRegistry's saved map into parcelable lists. Any other kind writes a
 * ReceiverRegistry's flow values and provider results into it, then bundles its stored values. The
 * source is cast on every call, so a source that does not match its kind throws
 * ClassCastException.
 */
package alnolia

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import java.util.ArrayList

class BundleProvider(val source: Any, val kind: Int) : SavedStateProvider {
    override fun saveState(): Bundle {
        return when (this.kind) {
            0 -> {
                ComponentActivity.c(this.source as ComponentActivity)
            }

            1 -> {
                val registry = this.source as SaveableValuesRegistry
                val map = registry.performSave()
                val bundle = Bundle()

                // A value that is already an ArrayList is stored as is, and any other list is
                // copied, because putParcelableArrayList needs an ArrayList; its elements are cast
                // unchecked to Parcelable.
                map.forEach { (key, values) ->
                    @Suppress("UNCHECKED_CAST")
                    bundle.putParcelableArrayList(
                        key,
                        (if (values is ArrayList<*>) values else ArrayList(values)) as ArrayList<Parcelable>
                    )
                }
                bundle
            }

            2 -> {
                val fragment = this.source as androidx.fragment.app.v
                fragment.T()
            }

            else -> {
                val registry = this.source as ReceiverRegistry
                for ((key, value) in kotlin.collections.e.k(registry.flows)) {
                    val state = (value as kotlinx.coroutines.flow.t).value
                    registry.set(state, key as String)
                }
                for ((key, value) in kotlin.collections.e.k(registry.providers)) {
                    registry.set((value as SavedStateProvider).saveState(), key as String)
                }
                // This is read only after both loops have called set. An empty store gives an
                // empty Bundle.
                val restoredValues = registry.storedValues
                val pairs = if (restoredValues.isEmpty()) {
                    arrayOf<Pair<String, Any?>>()
                } else {
                    restoredValues.map { (key, value) -> Pair(key, value) }.toTypedArray()
                }
                BundleUtils.bundleOf(*pairs)
            }
        }
    }

}
