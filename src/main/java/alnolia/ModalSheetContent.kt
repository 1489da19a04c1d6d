/*
 * Bundles the two dismiss callbacks, sheet state, optional container color, title and subtitle, so
 * that invoking this object in a column scope renders them through SheetContent.
 */
package alnolia

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.J
import androidx.compose.runtime.Composable

class ModalSheetContent(val onDismiss: () -> Unit, val onDismissRequest: () -> Unit,
    val sheetState: J,
    val containerColor: Int?,
    val title: String,
    val subtitle: String,
                        )
{
    /** Content of the modal bottom sheet. */
    @Composable
    operator fun ColumnScope.invoke()
    {
        with(receiver = this) {

            // Each callback is passed as a new lambda that forwards to the stored property.
            SheetContent({ onDismiss() }, { onDismissRequest() }, sheetState,
                containerColor, title, subtitle)

        }

    }

}
