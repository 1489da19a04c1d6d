/*
 * Immutable snapshot of a password change's loading flag plus optional success and error messages.
 */
package alnolia

data class ChangePasswordUiState(
    val isLoading: Boolean,
    val successMessage: String?,
    val errorMessage: String?
)
