/*
 * Only the Idle case exists, and it is a single object shared by every reference.
 */
package alnolia

/**
 * State of the pending-purchase check the splash makes for a stored account; the splash waits
 * while it is Idle.
 */
sealed class PendingPurchaseState {
    object Idle : PendingPurchaseState()
}
