/*
 * Clears a true copied flag after suspending 1500 ms; a false flag returns at once.
 */
package app.obrevik.vpn.presentation.screens.main.redeem

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun resetCopiedAfterDelay(copied: MutableState<Boolean>) {
    if (copied.value) {
        delay(1500)
        copied.value = false
    }
}
