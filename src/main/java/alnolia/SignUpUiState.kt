package alnolia

/**
 * State of the sign-up screen. SignUpViewModel builds the first one positionally, so the order of
 * the fields is the order of its arguments.
 */
data class SignUpUiState(
    val isGoogleLoading: Boolean,
    val isCredentialsLoading: Boolean,
    val googleError: String?,
    val credentialsError: String?,
    val isSuccess: Boolean,
    val subCode: String,
    val isGoogleSuccess: Boolean,
    val isPurchasePendingDialogVisible: Boolean,
    val isPurchaseLoginSuccess: Boolean
)
