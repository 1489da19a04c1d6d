package app.obrevik.vpn.presentation.screens.onboard

import alnolia.UserPreferencesRepository
import alnolia.UserPreferencesRepositoryImpl
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnboardingViewModel(
  private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {
  /**
   * Call this when the user finishes the onboarding slides.
   */
  fun onOnboardingFinished() {
    // The repository must be a UserPreferencesRepositoryImpl at runtime; any other implementation
    // makes the cast inside this coroutine throw.
    viewModelScope.launch {
      // Mark the initial setup as completed
      (userPreferencesRepository as UserPreferencesRepositoryImpl).setInitialSetupCompleted(true)
    }
  }
}
