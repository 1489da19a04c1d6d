/*
 * Stand-in for the device's credential service (android.credentials.CredentialManager, the
 * system service that androidx.credentials' CredentialManager asks on API 34 and later, and that
 * shows the Google account picker on a phone). Robolectric has no such service: a request there is
 * never answered. This stand-in signs nobody in: it answers every request with "no credentials",
 * unless a test's own call has chosen an account with signIn(idToken, email); then the request is
 * answered with that account's Google ID token credential.
 */
package app.obrevik.vpn.testing

import android.content.Context
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A Robolectric shadow of the platform CredentialManager, applied only from API 34. Its answers
 * depend solely on the account held in the companion.
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class StandInCredentialService {

    /**
     * The request's contents are not read: every call gets the same answer for the current
     * account.
     */
    @Implementation
    protected fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        // Read once before the callback is scheduled, so the answer uses the account chosen at
        // call time even if signOut runs before the executor does.
        val account = signedIn
        executor.execute {
            if (account == null) {
                // TYPE_NO_CREDENTIAL is the error type a device reports when it has no matching
                // credential.
                callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available"))
            } else {
                // The pair's first element is the ID token; the second, the e-mail, becomes the
                // credential's ID.
                val google = GoogleIdTokenCredential.Builder().setId(account.second).setIdToken(account.first).build()
                // The platform Credential is built from the Google credential's type and data
                // bundle, the form androidx.credentials reads back.
                callback.onResult(GetCredentialResponse(Credential(google.type, google.data)))
            }
        }
    }

    @Implementation
    protected fun clearCredentialState(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<Void, ClearCredentialStateException>,
    ) {
        // Forgetting the chosen account makes the next getCredential answer with no credentials.
        signedIn = null
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** The account a test has chosen (ID token to e-mail); null: nobody is signed in. */
        @Volatile
        private var signedIn: Pair<String, String>? = null

        @JvmStatic
        fun signIn(idToken: String, email: String) {
            signedIn = idToken to email
        }

        @JvmStatic
        fun signOut() {
            signedIn = null
        }
    }
}
