package alnolia

// UI State
data class VerifyMailUiState(
    val isResendLoading: Boolean,
    val resendError: String?,
    val isResendSuccess: Boolean,
    val resendSuccessMessage: String?
)
