/*
 * Wraps a one-argument function as a modifier element. create builds a Function node holding it,
 * and update rebinds an existing node; both reset previousSize to the same packed Int.MIN_VALUE
 * pair.
 */
package alnolia

internal class FunctionElement(
    @JvmField val function: Function1<Any?, Any?>
) : ModifierElement() {
    override fun equals(other: Any?): Boolean {
        // Equality compares the function by reference, so two elements wrapping equal but distinct
        // lambdas are unequal.
        return this === other || other is FunctionElement && function === other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun create(): ModifierNode {
        val node = Function()
        node.function = function
        // Packs Int.MIN_VALUE into both 32-bit halves.
        val unset: Long = Int.MIN_VALUE.toLong()
        node.previousSize = (unset and 0xffffffffL) or (unset shl 32)
        return node
    }

    override fun update(node: ModifierNode) {
        val functionNode = node as Function
        functionNode.function = function
        val unset: Long = Int.MIN_VALUE.toLong()
        functionNode.previousSize = (unset and 0xffffffffL) or (unset shl 32)
    }
}
