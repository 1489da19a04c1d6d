/*
 * Turns the view model's flat state into exactly one screen state; nothing loaded and no error
 * gives Idle.
 */
package alnolia

import com.melmeza.vpnsdk.model.FaqItem

/** What FAQScreenContent shows: the skeleton, an error with Retry, or the list. */
sealed class FaqUiState {
    object Idle : FaqUiState()
    object Loading : FaqUiState()
    data class Error(val message: String) : FaqUiState()
    data class Success(val faqItems: List<FaqItem>) : FaqUiState()
}

/** FaqViewModel's state as the screen shows it: a running load first, then an error, then the list. */
fun FaqState.toUiState(): FaqUiState = when {
    // Order settles ties: a running load hides a stale error or list, so isLoading with
    // errorMessage set still shows Loading.
    isLoading -> FaqUiState.Loading
    errorMessage != null -> FaqUiState.Error(errorMessage)
    faqList != null -> FaqUiState.Success(faqList)
    else -> FaqUiState.Idle
}
