/*
 * A callback with no arguments, called through its invoke operator.
 */
package alnolia

/** Told by CompletePurchaseUseCase once the account was refreshed after a recorded purchase. */
fun interface AccountRefreshedCallback {
    operator fun invoke()
}
