/*
 * Defines a modifier element for an intrinsic-size node: create builds a fresh node and update
 * reconfigures an existing one, and both write the size and force enforceIncoming to true.
 * Equality and hashing depend only on size, so two elements with the same size compare equal
 * whatever their inspector info.
 */
package alnolia

import androidx.compose.foundation.layout.IntrinsicSize
import kotlin.jvm.functions.Function1

internal class IntrinsicSizeNode(val size: IntrinsicSize, val inspectorInfo: Function1<*, *>) : NodeElement() {
    override fun hashCode(): Int {
        val result = 31 * size.hashCode() + true.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is IntrinsicSizeNode) {
            return false
        }

        return size == other.size
    }

    override fun create(): NodeBase {
        return IntrinsicSizeModifierNode(0).also { node ->
            node.size = size
            node.enforceIncoming = true
        }
    }

    override fun update(node: NodeBase) {
        val sizeNode = node as IntrinsicSizeModifierNode
        sizeNode.size = size
        sizeNode.enforceIncoming = true
    }
}
