/*
 * Suspending extension that waits for show on the given sheet state to return; the receiver scope
 * is not used.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material3.SheetState

suspend fun CoroutineScope.openSheet(sheetState: SheetState) {
    sheetState.show()
}
