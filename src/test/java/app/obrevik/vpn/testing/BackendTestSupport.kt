/*
 * configured() starts BackendStandIn with reset data, points the SDK's stored config links at it
 * and runs the config init. loggedIn() calls configured() first, so each logged-in test starts
 * from fresh backend data. Both fail at once through check(), with the SDK's result in the
 * message, when the init or the login does not succeed.
 */
package app.obrevik.vpn.testing

import androidx.test.core.app.ApplicationProvider
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.ConfigInitResult
import com.melmeza.vpnsdk.model.LoginResult
import kotlinx.coroutines.runBlocking
import standin.backend.BackendStandIn

/**
 * For tests: starts the backend stand-in with fresh data, points the app's stored config links at it
 * and runs the program's own config init (MelmezaSDK.setOnDefaultConfigInit), optionally logging a
 * seeded user in through MelmezaSDK.login.
 */
object BackendTestSupport {
    fun configured(): String {
        val base = BackendStandIn.start()
        BackendStandIn.reset()
        BackendStandIn.pointSdkAt(ApplicationProvider.getApplicationContext())
        // Blocks the test thread until the suspending config init returns its result.
        val result = runBlocking { MelmezaSDK.setOnDefaultConfigInit(false) }
        check(result is ConfigInitResult.Success) { "config init failed: $result" }
        return base
    }

    fun loggedIn(email: String = "user@example.com", password: String = "secret1", type: String = "2", days: Int = 30): BackendStandIn.User {
        configured()
        // The returned User is the backend's record, which tests change afterwards, as
        // AutoLogoutTest does with expiry and password.
        val user = BackendStandIn.addUser(email, password, type = type, days = days)
        val result = runBlocking { MelmezaSDK.login(email, password, "6.1.17", "5115") }
        check(result is LoginResult.Success) { "login failed: $result" }
        return user
    }
}
