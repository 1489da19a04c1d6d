package app.obrevik.vpn.presentation.ui.utils

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RestorePurchaseManagerTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun restoreAsksPlayBillingWhichCannotBeReachedHere() {
        val errors = ArrayList<String>()
        var restored = false
        compose.setContent {
            RestorePurchaseManager(
                onRestoreSuccess = { restored = true },
                onError = { errors += it },
            ) { onRestore, isRestoring ->
                Button(onClick = onRestore) { Text(if (isRestoring) "Restoring" else "Restore purchase") }
            }
        }
        compose.onNodeWithText("Restore purchase").performClick()
        compose.waitUntil(20_000) { errors.isNotEmpty() }
        // Play Billing answers through the manager's error callback; the button is ready again
        assertEquals(listOf("Google Play is not connected yet. Please try again."), errors)
        compose.onNodeWithText("Restore purchase").assertExists()
        assertEquals(false, restored)
    }
}
