/*
 * Suspends until the given sheet state has finished hiding its sheet.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import androidx.compose.material3.SheetState

private suspend fun hideSheet (sheet: SheetState) {sheet.hide()}
