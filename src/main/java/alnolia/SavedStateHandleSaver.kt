/*
 * Keeps one shared Bundle of handle state. performRestore merges earlier restored data with the
 * registry's state under the handles-provider key, and saveState starts from that merged data and
 * adds each handle's non-empty Bundle under the handle's key.
 */
package alnolia

import android.os.Bundle

class SavedStateHandleSaver(
    val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner,
) : SavedStateProvider {

    val handlesProvider: Lazy<Any?> = lazy(SavedStateLambda(viewModelStoreOwner, 6))

    var restoredState: Bundle? = null
    var restored = false

    override fun saveState(): Bundle {
        val result = BundleUtils.bundleOf()
        restoredState?.let { result.putAll(it) }
        (handlesProvider.value as SavedStateHandlesMap).handles.forEach { (key, entry) ->
            val savedState = (entry.impl.provider as BundleProvider).saveState()
            if (!savedState.isEmpty) {
                BundleWriter.putBundle(result, key, savedState)
            }
        }
        restored = false
        return result
    }

    fun performRestore() {
        // Further calls do nothing until saveState clears the flag.
        if (restored) return

        val registryState =
            savedStateRegistry.consumeRestoredStateForKey(
                "androidx.lifecycle.internal.SavedStateHandlesProvider",
            )

        val mergedState =
            BundleUtils.bundleOf().apply {
                    restoredState?.let { putAll(it) }
                    // Registry entries are added last, so where a key is shared they replace the
                    // older restored value.
                    if (registryState != null) putAll(registryState)
                }

        this.restoredState = mergedState
        this.restored = true
        // Forces the lazy handles map to be created.
        handlesProvider.value as SavedStateHandlesMap
    }
}
