/*
 * Holds the immutable state of a login screen: saved and typed credentials, loading flags and
 * messages for Google sign-in, credential login and resending the verification email, plus flags
 * for dialogs and initialization failure. Each property has a default, so LoginUiState() is the
 * idle state, and changes can be made with copy.
 */
package alnolia

/**
 * Equality and hashCode stay generated over all eighteen properties; only toString is written by
 * hand.
 */
data class LoginUiState(
    val savedEmail: String = "",
    val savedPassword: String = "",
    val isGoogleLoading: Boolean = false,
    val googleError: String? = null,
    val isSuccess: Boolean = false,
    val isGoogleSuccess: Boolean = false,
    val username: String = "",
    val password: String = "",
    val isCredentialsLoading: Boolean = false,
    val credentialsError: String? = null,
    val restoreMessage: String? = null,
    val isEmailVerificationRequired: Boolean = false,
    val isResendingVerification: Boolean = false,
    val resendVerificationError: String? = null,
    val resendVerificationSuccess: String? = null,
    val isResellerDeviceDialogRequired: Boolean = false,
    val loginFailedDetails: String? = null,
    val isInitializationError: Boolean = false
) {
    /**
     * Lists all eighteen properties in declaration order as name=value pairs, printing absent
     * messages as null.
     */
    override fun toString(): String {
        return "LoginUiState(" +
                "savedEmail=$savedEmail, " +
                "savedPassword=$savedPassword, " +
                "isGoogleLoading=$isGoogleLoading, " +
                "googleError=$googleError, " +
                "isSuccess=$isSuccess, " +
                "isGoogleSuccess=$isGoogleSuccess, " +
                "username=$username, " +
                "password=$password, " +
                "isCredentialsLoading=$isCredentialsLoading, " +
                "credentialsError=$credentialsError, " +
                "restoreMessage=$restoreMessage, " +
                "isEmailVerificationRequired=$isEmailVerificationRequired, " +
                "isResendingVerification=$isResendingVerification, " +
                "resendVerificationError=$resendVerificationError, " +
                "resendVerificationSuccess=$resendVerificationSuccess, " +
                "isResellerDeviceDialogRequired=$isResellerDeviceDialogRequired, " +
                "loginFailedDetails=$loginFailedDetails, " +
                "isInitializationError=$isInitializationError" +
                ")"
    }
}
