package alnolia

/** What ChangePasswordViewModel holds: a running request, the success message or the error. */
data class ChangePasswordState(
    val isLoading: Boolean = false,
    val success: String? = null,
    val errorMessage: String? = null,
)
