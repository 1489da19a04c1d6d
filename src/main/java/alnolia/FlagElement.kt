/*
 * Carries a DragScrollState key and a boolean flag into a FlagNode. create builds a node holding
 * both, update copies them onto an existing node, and equals and hashCode both depend on the same
 * two fields.
 */
package alnolia

class FlagElement(
    private val key: DragScrollState,
    private val flag: Boolean,
) : ModifierNodeElement<FlagNode>() {

    override fun equals(other: Any?): Boolean {
        if (other is FlagElement) {
            val otherElement = other
            if (this.key == otherElement.key && this.flag == otherElement.flag) {
                return true
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        // The key hash times 31 goes through HashUtils.mixBoolean and the flag hash is then added,
        // so elements that are equal get equal hashes.
        val mixed = HashUtils.mixBoolean(this.key.hashCode() * 31, 31, false)
        return this.flag.hashCode() + mixed
    }

    override fun create(): FlagNode {
        return FlagNode().also { it.key = key; it.flag = flag; }
    }

    override fun update(node: FlagNode) {
        node.key = key
        node.flag = flag
    }
}
