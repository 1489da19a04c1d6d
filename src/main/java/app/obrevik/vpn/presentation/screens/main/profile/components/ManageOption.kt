/*
 * Holds the data for one manage-device choice, an icon resource id with its title, and draws the
 * grab handle shown at the top of a sheet. The two are independent: whichever list renders the
 * options reads ManageOption, and a sheet places SheetTopBar first.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One choice of the manage-device sheet: its title and icon. */
data class ManageOption(val title: String, val icon: Int)

/** The grab handle at the top of a sheet. */
@Composable
fun SheetTopBar() {
    /**
     * The outer full-width Box centres a 36 by 4 dp bar. Its 2 dp corner radius is half the bar's
     * height, so both ends are fully round.
     */
    Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .width(36.dp)
                .height(4.dp)
                .background(Color(0xFFD0D5DD), RoundedCornerShape(2.dp)),
        )
    }
}
