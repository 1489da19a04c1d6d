/*
 * Handles a press of the login button: it logs a login analytics event, validates the email and
 * password held in dialog state, and then shows one field error, flags the network as unavailable,
 * or passes both values to onSubmit. Every outcome is written back through the ConnectDialogState
 * objects, so the UI reacts to those values.
 */
package alnolia

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class LoginAction(
    @JvmField val focusRequester: androidx.compose.ui.focus.b,
    @JvmField val analytics: FirebaseAnalytics?,
    @JvmField val emailErrorMessage: String,
    @JvmField val passwordErrorMessage: String,
    @JvmField val context: Context,
    @JvmField val onSubmit: Function2<String, String, Unit>,
    @JvmField val email: ConnectDialogState,
    @JvmField val password: ConnectDialogState,
    @JvmField val emailError: ConnectDialogState,
    @JvmField val emailErrorVisible: ConnectDialogState,
    @JvmField val passwordError: ConnectDialogState,
    @JvmField val passwordErrorVisible: ConnectDialogState,
    @JvmField val networkAvailable: ConnectDialogState
) : Function0<Unit> {

    override fun invoke() {
        androidx.compose.ui.focus.b.a(focusRequester)
        val bundle = Bundle().apply {
            putString(
                "method",
                "login"
            )
        }
        // The event is logged before validation, so every press is counted, including presses that
        // fail; a null analytics skips logging.
        analytics?.logEvent(
            "login",
            bundle
        )
        val emailValue = email.value as String
        // Only an empty string counts as missing; whitespace such as " " passes.
        val shouldShowEmailError = emailValue.length == 0
        val passwordValue = password.value as String
        val shouldShowPasswordError = passwordValue.length == 0
        // At most one error is set per press: with both fields empty only the email error appears,
        // and the password error shows on a later press once email is filled.
        if (shouldShowEmailError) {
            emailError.value = emailErrorMessage
            emailErrorVisible.value = true
        } else {
            if (shouldShowPasswordError) {
                passwordError.value = passwordErrorMessage
                passwordErrorVisible.value = true
            } else {
                // context must be an Activity here, or the cast throws.
                val connectivityManager = (context as Activity).getSystemService(
                    "connectivity"
                ) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // No active network, or one that is not connected, sets networkAvailable to false
                // and skips onSubmit.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    androidx.compose.ui.focus.b.a(focusRequester)
                    onSubmit.invoke(email.value as String, password.value as String)
                } else {
                    networkAvailable.value = false
                }
            }
        }
    }
}
