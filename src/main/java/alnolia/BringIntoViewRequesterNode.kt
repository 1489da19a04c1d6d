/*
 * On attach, if requester is of type a, the node passes itself to j and then to b on that
 * requester's a_2 field; on detach it passes itself to j again. Auto-invalidation is switched off.
 */
package alnolia

/**
 * Node that registers itself with its [BringIntoViewRequester] while attached.
 */
class BringIntoViewRequesterNode : ModifierNode() {
    @JvmField
    var requester: BringIntoViewRequester? = null

    override fun onAttach() {
        val requester = this.requester
        if (requester is androidx.compose.foundation.relocation.a) {
            requester.a_2.j(this)
        }
        if (requester is androidx.compose.foundation.relocation.a) {
            requester.a_2.b(this)
        }
        this.requester = requester
    }

    override fun onDetach() {
        (requester as? androidx.compose.foundation.relocation.a)?.also {
            it.a_2.j(this)
        }
    }

    override val shouldAutoInvalidate: Boolean
        get() = false
}
