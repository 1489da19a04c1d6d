/*
 * Builds and refreshes a LambdaNode2 whose selector is onEvent; equality and hashing use onEvent
 * alone, by identity, so elements that differ only in onDispose count as equal, and update
 * reassigns the selector only when given a new lambda.
 */
package alnolia

internal class LambdaNodeElement2(
    val onEvent: Function1<Any?, Any?>,
    val onDispose: Function1<Any?, Any?>
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LambdaNodeElement2) return false
        return other.onEvent === onEvent
    }
    override fun hashCode(): Int = onEvent.hashCode()
    override fun create(): ElementNode = LambdaNode2().apply { selector = onEvent }
    override fun update(node: ElementNode) {
        val lambdaNode = node as LambdaNode2
        if (lambdaNode.selector !== onEvent) lambdaNode.selector = onEvent
    }
}
