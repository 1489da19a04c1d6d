/*
 * Renders the body of a bottom sheet for choosing a ConnectionMode: a floating round dismiss
 * button sits above a rounded panel holding a drag handle, a titled header and one ModeItem per
 * ConnectionMode entry, in declaration order. Every way out launches sheetState.hide() in the
 * caller's scope and runs onDismiss only when that job finishes, so the caller removes the sheet
 * after it has animated away. Picking a mode reports it through onModeSelected before the same
 * hide-then-dismiss sequence starts.
 */
package app.obrevik.vpn.presentation.screens.main.settings.components

import alnolia.ImageRadioButton
import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.SettingsTypography
import alnolia.isTablet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.settings.ConnectionMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no selection state of its own; the tick shown comes only from comparing each entry with
 * currentMode, so the caller must pass the updated mode back in for the sheet to reflect a choice.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingboxModeSelectionSheetContent(currentMode: ConnectionMode, onModeSelected: (ConnectionMode) -> Unit, onDismiss: () -> Unit, scope: CoroutineScope, sheetState: SheetState) {
	// Only used to flip the header's back arrow horizontally.
	val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
	// Widens the header's side padding on tablets, 28dp instead of 16dp.
	val isTablet = isTablet()
	
	Column(modifier = Modifier.fillMaxWidth()) {
		// Dismiss button
		IconButton(
			onClick = {
				scope.launch {
					// invokeOnCompletion fires whether hide() completes or is cancelled, so
					// onDismiss still runs if the animation is interrupted.
					sheetState.hide()
				}.invokeOnCompletion { onDismiss() }
			},
			modifier = Modifier
				.padding(end = 20.dp, bottom = 8.dp)
				.size(40.dp)
				.clip(CircleShape)
				.background(color = Color.White)
				.shadow(
					elevation = 1.dp,
					shape = CircleShape
				)
				.align(Alignment.End)
		) {
			Icon(
				painter = painterResource(R.drawable.ic_arrow_left),
				contentDescription = "Back",
				tint = Color.Black
			)
		}
		
		// Only the top corners are rounded, so the panel looks like the sheet's surface beneath
		// the floating button.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
				.background(color = LocalAppColors.current.surfaceWhite),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Spacer(modifier = Modifier.height(8.dp))
			
			// Drag handle
			HorizontalDivider(
				
				modifier = Modifier
					.width(50.dp)
					.clip(RoundedCornerShape(4.dp)),
				color = LocalAppColors.current.surfaceTertiary,
				
				thickness = 6.dp
			)
			
			// Header row
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = if (isTablet) 28.dp else 16.dp, vertical = 8.dp),
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Start
			) {
				
				// Back button, mirrored for right-to-left layouts
				Icon(
					painter = painterResource(R.drawable.ic_arrow_left),
					contentDescription = "Back",
					modifier = Modifier
						.clickable {
							// Same hide-then-dismiss sequence as the floating button.
							scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
						}
						.graphicsLayer { scaleX = if (isRtl) -1f else 1f }
				)
				Spacer(modifier = Modifier.width(8.dp))
				// weight(1f) gives the title all width left after the arrow and the 8dp gap.
				Text(
					text = stringResource(R.string.connection_mode),
					style = SettingsTypography.labelMedium,
					modifier = Modifier.weight(1f),
					color = LocalAppColors.current.textPrimaryAlt,
				)
			}
			
			HorizontalDivider(
				thickness = 4.dp,
				color = LocalAppColors.current.surfacePrimary
			)
			
			// Mode selection items
			ConnectionMode.entries.forEach { mode ->
				ModeItem(
					title = stringResource(mode.titleRes),
					description = stringResource(mode.descriptionRes),
					isSelected = mode == currentMode,
					onClick = {
						onModeSelected(mode)
						scope.launch {
							// onModeSelected has already run synchronously by this point, so the
							// choice is reported even if hiding is cancelled; tapping the mode
							// that is already current still calls it.
							sheetState.hide()
						}.invokeOnCompletion { onDismiss() }
					}
				)
			}
			
			
			// Bottom space so the last row does not sit against the panel edge.
			Spacer(modifier = Modifier.height(16.dp))
		}
	}
}

/**
 * A stateless row where both a tap anywhere on the row and a tap on the radio button call the same
 * onClick.
 */
@Composable
fun ModeItem(
	title: String,
	description: String,
	isSelected: Boolean,
	onClick: () -> Unit
) {
	// Tablets get more inset, 32dp start and 22dp end, against 20dp and 10dp on phones.
	val isTablet = isTablet()
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clickable(onClick = onClick)
			.padding(start = if (isTablet) 32.dp else 20.dp, end = if (isTablet) 22.dp else 10.dp)
			.padding(vertical = 12.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		
		// Title and description
		Column(modifier = Modifier.weight(1f)) {
			// Title over description with a 4dp gap; the weighted column lets long descriptions
			// wrap before they reach the radio.
			Text(
				text = title,
				style = SettingsTypography.bodySmall,
				fontFamily = InterFontFamily,
				color = LocalAppColors.current.textPrimaryAlt
			)
			Spacer(modifier = Modifier.height(4.dp))
			Text(
				text = description,
				style = SettingsTypography.headlineSmall,
				fontFamily = InterFontFamily,
				color = LocalAppColors.current.textSecondaryAlt
			)
		}
		// Keeps 16dp between the wrapped text and the radio button.
		Spacer(modifier = Modifier.width(16.dp))
		
		// Selection radio button
		ImageRadioButton(
			selected = isSelected,
			onClick = onClick,
			contentDescription = "Select $title"
		)
	}
}
