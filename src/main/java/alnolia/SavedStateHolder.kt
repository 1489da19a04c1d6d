/*
 * Adapts a StateRegistry so it can act as a saved-state owner, forwarding the registry calls to
 * owner. It also lazily provides its own lifecycle and SavedStateController.
 */
package alnolia

import android.os.Bundle

class SavedStateHolder(
    @JvmField val owner: StateRegistry,
) : SaveableRegistry, SavedStateOwner {
    @JvmField var savedStateController: SavedStateController? = null
    @JvmField var lifecycleRegistry: TrackingLifecycle? = null

    init {
        // The controller is created here only when a Bundle was restored under this key, so the
        // restored state reaches it before anything reads the registry.
        val restored = owner.consumeRestored("androidx.savedstate.SavedStateRegistry")
        val bundle = if (restored is Bundle) restored else null
        if (bundle != null) {
            getOrCreateController(bundle)
        }

        // The provider is registered under the same key the bundle was read from, so a later
        // performSave stores the state there.
        owner.registerProvider("androidx.savedstate.SavedStateRegistry", SavedStateCallback(this, 5))
    }

    override fun registerProvider(key: String, provider: () -> Any?): RegistryEntry = owner.registerProvider(key, provider)

    override fun canBeSaved(value: Any?): Boolean = owner.canBeSaved(value)

    override fun performSave(): Map<*, *> = owner.performSave()

    override fun consumeRestored(key: String): Any? = owner.consumeRestored(key)

    override fun getLifecycle(): LifecycleHandle {
        val current = lifecycleRegistry
        if (current != null) {
            return current
        }
        val newLifecycle = TrackingLifecycle(this, false)
        lifecycleRegistry = newLifecycle
        return newLifecycle
    }

    override fun getSavedStateRegistry(): SavedStateStore = getOrCreateController(null).registry

    /**
     * performRestore runs once, when the controller is created. A controller first created through
     * getSavedStateRegistry restores from null, and bundles passed after creation are ignored.
     */
    fun getOrCreateController(bundle: Bundle?): SavedStateController {
        val current = savedStateController
        if (current == null) {
            val controller = SavedStateController(SavedStateImpl(this, SavedStateCallback(this, 7)))
            savedStateController = controller
            controller.performRestore(bundle)
            return controller
        }
        return current
    }
}
