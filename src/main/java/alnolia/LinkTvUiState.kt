package alnolia

/** The manual link-TV sheet: the code typed so far and the message shown under it. */
data class LinkTvUiState(
    val code: String = "",
    val errorMessage: String? = null,
)
