/*
 * Renders the devices as one lazy, clipped card and keeps a single local flag for the manage
 * sheet. Each row comes from a DeviceItem: the platform picks the icon, and the name and platform
 * show as text. Any row's more icon opens the same sheet. Both callbacks take no arguments, so the
 * tapped row is not passed on. isLoading disables only the more icons; name taps stay active.
 */
package alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.profile.components.ManageDeviceModalSheet

/**
 * The signed-in devices in one white card. Tapping a device's name copies its id and calls
 * [onDeleteDevice] (the screen then says the id was copied); its "more" icon opens
 * ManageDeviceModalSheet, and a choice there closes the sheet and calls [onBatchDeleteDevices],
 * which fetches the list again.
 */
@Composable
fun DeviceList(
    devices: List<DeviceItem>,
    onDeleteDevice: () -> Unit,
    isLoading: Boolean,
    onBatchDeleteDevices: () -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    // The flag is remembered only in this composition and shared by every row, so it resets when
    // the list leaves the screen.
    var managing by remember { mutableStateOf(false) }

    // clip comes before background, so the white fill takes the rounded 8 dp shape.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(LocalAppColors.current.surfaceWhite),
    ) {
        // itemsIndexed supplies the index the divider check needs; an empty list draws no rows.
        itemsIndexed(devices) { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(deviceIcon(item.platform)),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = Color.Unspecified,
                )
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text column all the width the icon, gap and more icon
                // leave, which pushes the more icon to the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // The clipboard receives the device id, not the name shown, and the
                            // callback runs only after the copy.
                            clipboard.setText(AnnotatedString(item.id))
                            onDeleteDevice()
                        },
                ) {
                    Text(
                        text = item.deviceName,
                        color = LocalAppColors.current.textPrimaryAlt,
                        style = ProfileTypography.labelLarge,
                    )
                    Text(
                        text = item.platform,
                        color = LocalAppColors.current.textSecondary,
                        style = ProfileTypography.labelSmall,
                    )
                }
                // Disabled while isLoading, so no sheet can open during a fetch; a tap only sets
                // the flag, and the sheet is drawn outside the list below.
                Icon(
                    painter = painterResource(R.drawable.ic_more),
                    contentDescription = "Manage device",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(enabled = !isLoading) { managing = true },
                    tint = Color.Unspecified,
                )
            }
            // No divider follows the last row, so a single device shows none.
            if (index != devices.lastIndex) {
                HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.borderFloating02)
            }
        }
    }

    // The sheet state and scope are created only while the flag is set, so each opening starts
    // from fresh state.
    if (managing) {
        val sheetState = rememberModalBottomSheetState()
        val scope = rememberCoroutineScope()
        // A transparent container and no drag handle leave all the visuals to
        // ManageDeviceModalSheet.
        ModalBottomSheet(
            onDismissRequest = { managing = false },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // Both close paths clear the flag; a selection clears it before calling
            // onBatchDeleteDevices, so the sheet leaves even while the refetch runs.
            ManageDeviceModalSheet(
                scope = scope,
                sheetState = sheetState,
                onClose = { managing = false },
                onOptionSelected = {
                    managing = false
                    onBatchDeleteDevices()
                },
            )
        }
    }
}

/** The icon of the device's platform group. */
private fun deviceIcon(platform: String): Int = when (platform.lowercase()) {
    "apple" -> R.drawable.ic_macos_device
    "windows" -> R.drawable.ic_windows_device
    else -> R.drawable.ic_phone_device_item
}
