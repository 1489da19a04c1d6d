/*
 * A node element keyed on one ElementShape value: equality and hashing use only that value,
 * createNode builds an e node from it, and updateNode passes the current value to an existing
 * node.
 */
package alnolia

import androidx.compose.foundation.e

internal class ValueElement(val value: ElementShape?) : NodeElement<ElementNode>() {

    override fun equals(other: Any?): Boolean {


        if (this === other) return true

        if (other !is ValueElement) return false
        val otherElement = other
        val value = this.value

        if (value != otherElement.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        var temp: Any? = value
        result = result * 31 + (if (temp != null) temp.hashCode() else 0)
        return result
    }

    override fun createNode(): ElementNode {
        return e(value, 1, null)
    }


    override fun updateNode(node: ElementNode) {
        (node as e).V0(value)
    }
}
