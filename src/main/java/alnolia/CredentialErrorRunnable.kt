/*
 * Reports a credential retrieval error to the owner's f callback, which must be non-null when run
 * or the !! throws.
 */
package alnolia

import androidx.credentials.exceptions.GetCredentialException

class CredentialErrorRunnable(
    @JvmField val owner: androidx.credentials.playservices.controllers.GetSignInIntent.b,
    @JvmField val error: GetCredentialException,
    @JvmField val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> owner.f!!.onError(error)
            else -> owner.f!!.onError(error)
        }
    }
}
