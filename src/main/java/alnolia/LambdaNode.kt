/*
 * Semantics node with no state of its own that runs the wrapped lambda on each scope it is given.
 */
package alnolia

class LambdaNode(
    private val lambda: (SemanticsScope) -> Unit,
) : ModifierNode(), SemanticsModifierNode {

    override fun applySemantics(scope: SemanticsScope) {
        lambda(scope)
    }
}
