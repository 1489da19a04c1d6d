/*
 * Loads FAQ content into a FaqState flow that starts from FaqState.Initial. The load runs once on
 * creation, and getFaqContent can be called again to retry. Loading is driven entirely by the
 * handle callbacks.
 */
package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import alnolia.FaqState
import alnolia.handle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.GetFaqContentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FaqViewModel(
    private val getFaqContentUseCase: GetFaqContentUseCase
) : ViewModel() {
    private val _uiState = MutableStateFlow(FaqState.Initial)
    val uiState: StateFlow<FaqState> = _uiState.asStateFlow()

    init {
        // No connectivity check guards this first load.
        getFaqContent()
    }

    fun getFaqContent() {
        viewModelScope.launch {
            // Success replaces faqList and clears any error. An error sets only errorMessage, so a
            // list from an earlier load stays in the state, and both paths end with isLoading
            // false.
            getFaqContentUseCase().handle(
                onSuccess = { faqContent ->
                    _uiState.update { currentState: FaqState ->
                        currentState.copy(
                            faqList = faqContent,
                            errorMessage = null,
                            isLoading = false
                        )
                    }
                },
                onError = { errorMessage ->
                    _uiState.update { currentState: FaqState ->
                        currentState.copy(
                            errorMessage = errorMessage,
                            isLoading = false
                        )
                    }
                },
                onLoading = { isLoading: Boolean ->
                    _uiState.update { currentState: FaqState ->
                        currentState.copy(isLoading = isLoading)
                    }
                }
            )
        }
    }
}
