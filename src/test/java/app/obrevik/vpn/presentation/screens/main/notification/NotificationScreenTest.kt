/*
 * Tests NotificationScreen against the notification rows of OfferDatabaseHelper. Each test empties
 * the table, inserts three rows, composes the screen, then clicks clear controls and checks both
 * the nodes and the database. Rows are listed newest first. With the insertion order Server
 * maintenance, Spring offer, New servers, the screen shows New servers, then Spring offer, then
 * Server maintenance. The clear and undo tests rely on this order when they pick a row by index
 * and when they compare the titles that remain.
 */
package app.obrevik.vpn.presentation.screens.main.notification

import alnolia.OfferDatabaseHelper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.data.sync.NotificationSync
import app.obrevik.vpn.domain.model.NotificationItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationScreenTest {
    @get:Rule val compose = createComposeRule()

    /**
     * A getter, so every use asks getInstance again instead of keeping one reference.
     */
    private val db get() = OfferDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext())

    /**
     * Each row is stored with offerPressed "0". listMarkReadClearOneAndClearAll expects opening
     * the list to leave zero unread.
     */
    private fun stored(title: String) = db.insertNotification(NotificationItem(offerTitle = title, offerDescription = "$title body", offerPressed = "0"))

    @Test
    fun listMarkReadClearOneAndClearAll() {
        // Starts from an empty table so the counts below are exactly three, then two, then zero.
        db.deleteAllNotifications()
        stored("Server maintenance")
        stored("Spring offer")
        stored("New servers")

        compose.setContent { NotificationScreen(onBack = {}) }
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Clear notification").fetchSemanticsNodes().size == 3 }
        compose.onNodeWithText("Spring offer").assertExists()
        // The rows were inserted just now, so today's date in the default locale must appear.
        compose.onNodeWithText(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date())).assertExists()
        // Opening the list marks everything read
        compose.waitUntil(20_000) { NotificationSync.unreadCount.value == 0 }
        assertEquals(0, db.getUnreadCount())

        // Clear one: the row's clear button, then the confirmation
        compose.onAllNodesWithContentDescription("Clear notification")[1].performClick()
        compose.onNodeWithText("Clear notification").performClick()
        compose.waitUntil(20_000) { db.getAllNotifications().size == 2 }
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Clear notification").fetchSemanticsNodes().size == 2 }
        assertEquals(listOf("New servers", "Server maintenance"), db.getAllNotifications().map { it.offerTitle })

        // Clear all
        compose.onNodeWithText("Clear all").performClick()
        compose.onNodeWithText("Clear all notifications?").assertExists()
        // Index 0 is the top-bar "Clear all" action. Index 1 is the confirmation in the dialog.
        compose.onAllNodesWithText("Clear all")[1].performClick()
        compose.waitUntil(20_000) { db.getAllNotifications().isEmpty() }
        compose.waitUntil(20_000) { compose.onAllNodesWithText("No notification yet").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A second clear while the first one's snackbar shows: when that snackbar ends, Undo on the second puts it back. */
    @Test
    fun undoOfASecondClearPutsItBack() {
        db.deleteAllNotifications()
        stored("Server maintenance")
        stored("Spring offer")
        stored("New servers")

        compose.setContent { NotificationScreen(onBack = {}) }
        // left is the row count expected after each clear: 3 rows become 2, then 1. Each pass
        // clears the top row and waits for the database to follow.
        for (left in listOf(2, 1)) {
            compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Clear notification").fetchSemanticsNodes().size == left + 1 }
            compose.onAllNodesWithContentDescription("Clear notification")[0].performClick()
            compose.onNodeWithText("Clear notification").performClick()
            compose.waitUntil(20_000) { db.getAllNotifications().size == left }
        }
        compose.waitForIdle()
        // The first snackbar (SnackbarDuration.Long) ends; the second one shows.
        compose.mainClock.advanceTimeBy(11_000)
        compose.onNodeWithText("Undo").performClick()
        compose.waitUntil(20_000) { db.getAllNotifications().size == 2 }
    }
}
