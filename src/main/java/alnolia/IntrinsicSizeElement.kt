/*
 * Compose modifier element that carries an IntrinsicSize, which j and l write into a node's y
 * field along with a true flag in z.
 */
package alnolia

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.platform.InspectorInfo

internal class IntrinsicSizeElement(
    val intrinsicSize: IntrinsicSize,
    val inspectorInfo: InspectorInfo.() -> Unit
) : W10() {

    // Equality and hash ignore the inspector info
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val element = other as? IntrinsicSizeElement
        return element != null && intrinsicSize == element.intrinsicSize
    }

    override fun hashCode(): Int {
        // The true term is a constant, so the hash varies only with intrinsicSize, which matches
        // equals.
        return intrinsicSize.hashCode() * 31 + true.hashCode()
    }

    override fun j(): S10 {
        val node = ZP(0)
        node.y = intrinsicSize
        node.z = true
        return node
    }

    override fun l(s: S10) {
        // The cast throws ClassCastException if the node is not a ZP.
        val node = s as ZP
        node.y = intrinsicSize
        node.z = true
    }
}
