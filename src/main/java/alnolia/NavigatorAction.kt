package alnolia

class NavigatorAction(
    val owner: NavControllerBase,
    val kind: Int,
) : () -> Any? {
    /**
     * Kind 0 recomputes the enabled flag and returns Unit. Any other kind returns a new
     * GraphInflater.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Enabled only when more than one non-graph destination is on the back stack
                owner.backStackHolder.isEnabled = owner.restored &&
                    owner.navigator.backStack.count { (it as BackStackEntry).destination !is NavigationGraph } > 1
                Unit
            }

            else -> {
                GraphInflater()
            }
        }
}
