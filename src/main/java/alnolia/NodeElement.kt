/*
 * Private element that gives a VerticalArrangement key and a flag to a KeyedNode, setting both in
 * create and overwriting both in update.
 */
package alnolia

private class NodeElement(
    private val key: VerticalArrangement,
    private val flag: Boolean,
    private val callback: Function1<*, *>,
) : ModifierNodeElement<KeyedNode>() {

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once; otherwise the other object must be a NodeElement
        // matching key and flag.
        if (this !== other) {
            val otherElement = other as? NodeElement ?: return false
            if (this.key != otherElement.key || this.flag != otherElement.flag) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals: the key hash times 31 plus the flag hash, so equal elements hash alike.
        return this.flag.hashCode() + this.key.hashCode() * 31
    }

    override fun create(): KeyedNode {
        return KeyedNode().also { it.key = key; it.flag = flag; }
    }

    override fun update(node: KeyedNode) {
        node.key = key
        node.flag = flag
    }
}
