package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import android.content.Context
import alnolia.BaseViewModel
import alnolia.UserPreferencesRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase

class ProfileViewModel(
    private val userPreferencesRepository: UserPreferencesRepository,
    logOutFromGoogleUseCase: LogOutFromGoogleUseCase,
    googleAuthDataSource: GoogleAuthDataSource
) : BaseViewModel() {
    private val _imageUri = MutableStateFlow("")
    val imageUri: StateFlow<String> = _imageUri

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
}
