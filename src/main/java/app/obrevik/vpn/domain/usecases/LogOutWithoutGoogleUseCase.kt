/*
 * Does the same teardown as the Google logout, minus the Firebase sign-out and the Google
 * credential clearing. It stops the SDK connection, clears SDK storage and session data, then
 * refreshes the widgets. Any repository other than AuthRepositoryImpl makes the cast throw.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.presentation.ui.VpnWidgetProvider
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication

class LogOutWithoutGoogleUseCase(
    private val authRepository: AuthRepository,
    private val appContext: VpnApplication
) {
    suspend fun logOutWithoutGoogle() {
        MelmezaSDK.stopConnect()
        MelmezaSDK.localStorage.logout()
        (authRepository as AuthRepositoryImpl).clearSessionData()
        VpnWidgetProvider.updateWidgets(appContext, 0)
    }
}
