/*
 * Gets a Google ID token through Android Credential Manager. It first asks for a Google ID
 * credential with auto-select, and falls back to the Sign in with Google flow when no credential
 * is available. Both options carry the server client ID from string resources and a fresh random
 * nonce. The returned credential must be a Google ID token custom credential, or an
 * IllegalStateException is thrown. clearCredentials resets Credential Manager's stored state.
 */
package app.obrevik.vpn.data

import android.app.Activity
import android.content.Context

import alnolia.StringResources

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.melmeza.vpnsdk.VpnApplication

import java.util.UUID

class GoogleAuthDataSource(context: VpnApplication) {
    private val appContext: Context = context
    private val credentialManager = CredentialManager.create(context)

    /**
     * Only NoCredentialException triggers the fallback; cancellation and all other exceptions
     * reach the caller unchanged.
     */
    suspend fun getIdToken(activity: Activity): String =
        try {
            getIdToken(
                activity = activity,
                option = buildGoogleIdOption(false),
            )
        } catch (e: NoCredentialException) {
            // Fall back to Sign in with Google.
            getIdToken(activity = activity, option = buildSignInWithGoogleOption())
        }

    suspend fun clearCredentials() {
        credentialManager.clearCredentialState(ClearCredentialStateRequest())
    }

    private suspend fun getIdToken(
        activity: Activity,
        option: CredentialOption,
    ): String {
        // The request holds exactly one option, so each attempt offers a single sign-in path.
        val request =
            GetCredentialRequest(
                credentialOptions = buildList { add(option) },
            )
        // The activity is passed as context because getCredential can show UI.
        return credentialManager
            .getCredential(
                context = activity,
                request = request,
            ).credential
            .extractIdToken()
    }

    /**
     * Called with false, so every Google account on the device is offered, not just previously
     * authorized ones. Auto-select lets a single matching credential be returned without a
     * chooser.
     */
    private fun buildGoogleIdOption(filterAuthorized: Boolean): GetGoogleIdOption =
        GetGoogleIdOption
            .Builder()
            .setFilterByAuthorizedAccounts(filterAuthorized)
            .setServerClientId(appContext.getString(StringResources.default_web_client_id))
            .setAutoSelectEnabled(true)
            .setNonce(UUID.randomUUID().toString())
            .build()

    private fun buildSignInWithGoogleOption(): GetSignInWithGoogleOption =
        GetSignInWithGoogleOption
            .Builder(appContext.getString(StringResources.default_web_client_id))
            .setNonce(UUID.randomUUID().toString())
            .build()

    /**
     * A credential that is not a Google ID token fails the check, and its type appears in the
     * exception message.
     */
    private fun Credential.extractIdToken(): String {
        check(this is CustomCredential && type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            "Unexpected credential type: $type"
        }
        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(data)

        return googleIdTokenCredential.idToken
    }
}
