package alnolia

/**
 * Modifier element whose node is created with default arguments and never updated.
 */
internal object DefaultFocusState : ModifierElement<androidx.compose.ui.focus.d>() {
    override fun create() = androidx.compose.ui.focus.d()

    override fun update(node: androidx.compose.ui.focus.d) {}

    /**
     * There is one instance, so identity equality; the fixed hash stays consistent with it.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 1739042953
}
