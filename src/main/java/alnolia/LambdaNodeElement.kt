/*
 * Modifier element that creates a LambdaNode holding the callback and, on update, swaps in a new
 * callback.
 */
package alnolia

internal class LambdaNodeElement(
    val callback: (Any?) -> Any?,
) : ModifierElement<LambdaNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LambdaNodeElement) return false
        // Equality is by callback identity, so only the same lambda instance counts as the same
        // element.
        return this.callback === other.callback
    }

    override fun hashCode(): Int = this.callback.hashCode()

    override fun create(): LambdaNode {
        val node = LambdaNode()
        node.callback = this.callback
        return node
    }

    override fun update(node: LambdaNode) {
        node.callback = this.callback
    }
}
