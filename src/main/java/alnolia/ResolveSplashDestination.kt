/*
 * Chooses the start destination from the SDK's login state and the stored setup flag.
 */
package alnolia

import app.obrevik.vpn.domain.usecases.SplashDestination
import com.melmeza.vpnsdk.MelmezaSDK

/**
 * Where the app starts: the main graph for a signed-in user, sign-in once the first-start setup
 * (privacy policy and onboarding) is done, and the onboarding flow on a new install.
 */
class ResolveSplashDestination(private val userPreferencesRepository: UserPreferencesRepository) {
    suspend operator fun invoke(): SplashDestination = when {
        // The login state is checked first, so a signed-in user goes home whatever the setup flag
        // says.
        MelmezaSDK.localStorage.isLoggedIn -> SplashDestination.Home
        userPreferencesRepository.isInitialSetupCompleted() -> SplashDestination.Login
        else -> SplashDestination.Tos
    }
}
