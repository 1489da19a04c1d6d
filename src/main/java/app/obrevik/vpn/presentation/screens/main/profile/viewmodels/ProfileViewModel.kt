package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import android.content.Context
import alnolia.UserPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase

class ProfileViewModel(
    private val userPreferencesRepository: UserPreferencesRepository,
    private val logOutFromGoogleUseCase: LogOutFromGoogleUseCase,
    googleAuthDataSource: GoogleAuthDataSource
) : ViewModel() {
    private val _imageUri = MutableStateFlow("")
    val profileImageUri: StateFlow<String> = _imageUri

    /**
     * A missing stored URI becomes an empty string. The key is always the literal "userId".
     */
    fun loadProfileImageUri() {
        viewModelScope.launch {
            _imageUri.value = userPreferencesRepository.getProfileImageUri("userId") ?: ""
        }
    }

    fun saveProfileImageUri(imageUri: String) {
        viewModelScope.launch {
            userPreferencesRepository.saveProfileImageUri("userId", imageUri)
            // Reloads after saving so imageUri shows what the repository returns, not just the
            // argument.
            loadProfileImageUri()
        }
    }

    fun signOutFromGoogle(context: Context) {
        // The shown image is cleared immediately, before the coroutine starts.
        _imageUri.value = ""
        viewModelScope.launch {
        }
    }

    /**
     * Signs the user out (LogOutFromGoogleUseCase: the VPN stops, the stored session and its
     * scheduled work are cleared, Google and Firebase sign out, the widgets show logged out). It
     * suspends until all of that is done, so the caller runs it outside this view model's scope.
     */
    suspend fun logout(context: Context) {
        _imageUri.value = ""
        logOutFromGoogleUseCase.logOut()
    }
}
