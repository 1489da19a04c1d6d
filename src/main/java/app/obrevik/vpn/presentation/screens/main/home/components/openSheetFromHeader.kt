/*
 * Suspends on the sheet state's b(). Because the when holds only an else branch, that call always
 * runs.
 */
package app.obrevik.vpn.presentation.screens.main.home.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun openSheetFromHeader(sheetState: SheetState) {
    when (true) {
        else -> sheetState.b()
    }
}
