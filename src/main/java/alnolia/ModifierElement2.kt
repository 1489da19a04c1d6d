/*
 * Builds and refreshes an IndicationNode from a key and a node factory. Equality and the hash use
 * only those two values, so two elements with the same key and factory compare equal.
 */
package alnolia

internal class ModifierElement2(
    @JvmField val key: IndicationKey,
    @JvmField val nodeFactory: IndicationNodeFactory
) : ModifierElement<IndicationNode>() {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ModifierElement2 -> return false
            this.key != other.key -> return false
            this.nodeFactory != other.nodeFactory -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        val keyHash = this.key.hashCode()
        return nodeFactory.hashCode() + (keyHash * 31)
    }

    override fun create(): IndicationNode {
        val instance = this.nodeFactory.createInstance(this.key)
        val node = IndicationNode()
        node.instance = instance
        node.attach(instance)
        return node
    }

    /**
     * A new instance is made on every update, and the old one is detached before the node's
     * reference to it is overwritten.
     */
    override fun update(node: IndicationNode) {
        val newInstance = this.nodeFactory.createInstance(this.key)
        node.detach(node.instance)
        node.instance = newInstance
        node.attach(newInstance)
    }
}
