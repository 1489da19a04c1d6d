/*
 * Exposes both flags read-only as StateFlow, though each is backed by a MutableStateFlow that
 * starts at false.
 */
package alnolia

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Two app-wide flags that AppNavigation hands to the top bar. Nothing in the tree sets them, so
 * they keep their initial value.
 */
object GlobalFlows {
    val primaryState: StateFlow<Boolean> = MutableStateFlow(false)
    val secondaryState: StateFlow<Boolean> = MutableStateFlow(false)
}
