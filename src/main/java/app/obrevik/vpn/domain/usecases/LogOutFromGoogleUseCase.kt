/*
 * Logs out a user who signed in with Google. It stops the SDK connection and clears SDK local
 * storage and repository session data. It then signs out of Firebase, clears the stored Google
 * credentials and refreshes the widgets. The repository must be an AuthRepositoryImpl, or the
 * casts throw ClassCastException.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository
import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.presentation.ui.VpnWidgetProvider
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication

class LogOutFromGoogleUseCase(
    private val authRepository: AuthRepository,
    private val googleAuthDataSource: GoogleAuthDataSource,
    private val appContext: VpnApplication
) {
    suspend fun logOut() {
        MelmezaSDK.stopConnect()

        MelmezaSDK.localStorage.logout()

        (authRepository as AuthRepositoryImpl).clearSessionData()
        (authRepository as AuthRepositoryImpl).firebaseAuth.signOut()
        googleAuthDataSource.clearCredentials()
        VpnWidgetProvider.updateWidgets(appContext, 0)
    }
}
