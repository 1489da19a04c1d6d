package alnolia

/**
 * Data class: equality and copy cover all three fields.
 */
data class DarkWebMonitorUiState(
    val isLoading: Boolean,
    val credentialsError: String?,
    val navigateToCheckMail: String?,
)
