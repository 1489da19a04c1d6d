package alnolia

/**
 * State of the forgot-password screen: the last error, a message, and the loading and success
 * flags ForgotPasswordViewModel sets around the request.
 */
data class ForgotPasswordState(
    val errorMessage: String?,
    val message: String?,
    val isLoading: Boolean,
    val isSuccess: Boolean
)
