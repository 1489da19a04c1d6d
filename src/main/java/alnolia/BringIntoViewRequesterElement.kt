/*
 * Creates a BringIntoViewRequesterNode holding one requester and, when a node is reused, moves it
 * from its old requester to the new one. Equality and hashing follow the requester alone.
 */
package alnolia

import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl

internal class BringIntoViewRequesterElement(
    val requester: BringIntoViewRequester
) : ModifierElement<BringIntoViewRequesterNode>() {

    override fun create(): BringIntoViewRequesterNode =
        BringIntoViewRequesterNode().also { it.requester = requester }

    override fun update(node: BringIntoViewRequesterNode) {
        // This is read before the field is overwritten. When the old and new requester are the
        // same object, j and then b both run on its a_2.
        val existingRequester = node.requester
        if (existingRequester is BringIntoViewRequesterImpl) {
            existingRequester.a_2.j(node)
        }
        val newRequester = requester
        if (newRequester is BringIntoViewRequesterImpl) {
            newRequester.a_2.b(node)
        }
        node.requester = newRequester
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is BringIntoViewRequesterElement ->
            requester == other.requester
        else -> false
    }

    override fun hashCode(): Int = requester.hashCode()
}
