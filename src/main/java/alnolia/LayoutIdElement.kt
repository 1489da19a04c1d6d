/*
 * Wraps a layout id string as a modifier element: create builds a LayoutIdNode carrying the id,
 * and update copies it into an existing node. Equality and hash use only the id, so elements with
 * the same string are interchangeable.
 */
package alnolia

private class LayoutIdElement(
    val layoutId: String,
) : ModifierElement<LayoutIdNode>() {
    override fun create() = LayoutIdNode().also { it.id = layoutId }

    override fun update(node: LayoutIdNode) {
        node.id = layoutId
    }

    override fun equals(other: Any?): Boolean {
        return layoutId == (other as? LayoutIdElement)?.layoutId
    }

    override fun hashCode(): Int {
        return layoutId.hashCode()
    }

    override fun toString(): String = "LayoutIdElement(layoutId=$layoutId)"
}
