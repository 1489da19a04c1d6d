/*
 * Suspends until the given Material 3 bottom sheet finishes animating to hidden.
 */
package app.obrevik.vpn.presentation.screens.main.redeem

import androidx.compose.material3.SheetState

private suspend fun hideSheet(sheetState: SheetState) = sheetState.hide()
