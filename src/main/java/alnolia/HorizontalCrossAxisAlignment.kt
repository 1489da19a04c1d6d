/*
 * Wraps a horizontal bias alignment so that two wrappers are equal exactly when their alignments
 * are.
 */
package alnolia

import androidx.compose.ui.BiasAlignment.Horizontal as HorizontalAlignment

class HorizontalCrossAxisAlignment(val horizontal: HorizontalAlignment) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalCrossAxisAlignment) return false
        return horizontal == other.horizontal
    }

    /**
     * Hashing only the bias agrees with equals, because equal alignments have the same bias.
     */
    override fun hashCode(): Int = horizontal.bias.hashCode()

    override fun toString(): String = "HorizontalCrossAxisAlignment(horizontal=$horizontal)"
}
