/*
 * Closes the special-server sheet, then runs the free-trial callback after a 300 ms pause.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.closeSheetThenFreeTrial(
    closeSpecialServerSheet: () -> Unit,
    onFreeTrial: () -> Unit,
) {
    closeSpecialServerSheet()
    // If the coroutine is cancelled during this pause, delay throws and onFreeTrial never runs.
    delay(300)
    onFreeTrial()
}
