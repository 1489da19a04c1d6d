/*
 * A modifier element that creates a ScopeNode pointing back at this holder and compares only by
 * identity, so each instance is a distinct element.
 */
package alnolia

class ScopeHolder : ModifierElement<ScopeNode>() {

    var owner: ScopeNode? = null
    var job: kotlinx.coroutines.b? = null

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = 234

    override fun create() = ScopeNode(this)

    override fun update(node: ScopeNode) {}

    /**
     * Creates the deferred on the first call and reuses it afterwards; an attached owner is told
     * about a new one before t() is called on it.
     */
    suspend fun awaitJob() {
        val j = job ?: DeferredFactory.create().also {
            job = it
            // tell an attached node that the deferred now exists
            owner?.apply {
                if (isAttached) {
                    onDeferredCreated()
                }
            }
        }
        j.t()
    }
}
