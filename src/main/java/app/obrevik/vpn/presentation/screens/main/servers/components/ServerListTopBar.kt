/*
 * Draws the server list's top app bar, which shows either a title or a search field depending on
 * isSearchMode. The caller owns all state: it passes the mode and search text in and gets user
 * actions back through callbacks, so the bar changes only when the caller updates those values.
 * When the mode turns to search, a focus request moves the cursor into the new field. The trailing
 * button either opens search or cancels it, depending on the current mode.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.obrevik.vpn.presentation.theme.LegacyIcons
import alnolia.LocalAppColors
import alnolia.isTablet

/**
 * Stateless top bar; showGradient picks the background and headerText is the title shown outside
 * search mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServerListTopBar(
    isSearchMode: Boolean,
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    onSearchToggle: () -> Unit,
    onSearchCancel: () -> Unit,
    onNavigateBack: () -> Unit,
    showGradient: Boolean = false,
    headerText: String
) {
    // Used only by the keyboard Done action, which clears focus so the field loses its cursor and
    // the keyboard closes.
    val focusManager = LocalFocusManager.current
    // remember keeps one FocusRequester across recompositions, so the effect below and the
    // TextField modifier use the same instance.
    val focusRequester = remember { FocusRequester() }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // Keyed on isSearchMode, so it reruns each time the mode flips, but only the switch to true
    // requests focus. The effect runs after the composition that added the TextField is applied,
    // so the requester is already attached to the field.
    LaunchedEffect(isSearchMode) {
        if (isSearchMode) {
            focusRequester.requestFocus()
        }
    }

    val appColors = LocalAppColors.current

    // With showGradient, the bar fades from opaque blue at the top to a light blue whose alpha
    // byte is 00 at the bottom, so it blends into the content below. Otherwise it uses the theme's
    // solid background.
    val backgroundModifier = if (showGradient) {
        Modifier.background(
            Brush.verticalGradient(
                0f to Color(0xFF0974F1),
                0.5f to Color(0xFF9FCBFA),
                1f to Color(0x009FCBFA)
            )
        )
    } else {
        Modifier.background(appColors.background)
    }

    // The container color is transparent so the background modifier above stays visible. Tablets
    // get an extra 16dp of horizontal padding around the whole bar.
    TopAppBar(
        modifier = backgroundModifier.padding(horizontal = if(isTablet()) 16.dp else 0.dp),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent // Always transparent to show gradient
        ),
        title = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The field is controlled: it shows searchText exactly as given, so the caller
                // must feed each onSearchTextChange value back into searchText, or typed
                // characters will not appear.
                if (isSearchMode) {
                    TextField(
                        value = searchText,
                        onValueChange = onSearchTextChange,
                        singleLine = true,
                        modifier = Modifier
                            .padding(end = 16.dp, top = 8.dp, bottom = 8.dp)
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .border(1.dp, appColors.borderBluePrimary, RoundedCornerShape(24.dp)),
                        textStyle = TextStyle(
                            color = appColors.textPrimary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() }
                        ),
                        leadingIcon = {
                            Icon(
                                imageVector = LegacyIcons.search,
                                contentDescription = null,
                                tint = appColors.iconPrimary,
                                modifier = Modifier.padding(start = 4.dp)
                            )
                        },
                        placeholder = {
                            Text(
                                "Search",
                                color = appColors.textHint,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Start
                            )
                        },
                        colors = TextFieldDefaults.colors(
                            unfocusedContainerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            cursorColor = appColors.textPrimary,
                            focusedPlaceholderColor = appColors.textHint,
                            unfocusedPlaceholderColor = appColors.textHint
                        ),
                        shape = RoundedCornerShape(24.dp)
                    )
                } else {
                    // The plain title is shown whenever search mode is off.
                    Text(
                        text = headerText,
                        fontWeight = FontWeight.SemiBold,
                        color = appColors.textPrimary,
                        fontSize = 18.sp
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack
            ) {
                // With scaleX at -1 in RTL layouts, the arrow points toward the end edge, which
                // matches the back direction in that layout.
                Icon(
                    imageVector = LegacyIcons.backOld,
                    contentDescription = "Navigation",
                    tint = appColors.iconPrimary,
                    modifier = Modifier
                        .size(22.dp)
                        // Mirror the back arrow for right-to-left layouts
                        .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
                )
            }
        },
        actions = {
            IconButton(
                onClick = {
                    if (isSearchMode) onSearchCancel() else onSearchToggle()
                }
            ) {
                // The icon follows the same isSearchMode check as onClick above. The close icon
                // calls onSearchCancel, and the search icon calls onSearchToggle.
                Icon(
                    imageVector = if (isSearchMode) LegacyIcons.close else LegacyIcons.search,
                    contentDescription = "Search",
                    tint = appColors.iconPrimary,
                    modifier = Modifier.size(22.dp)
                )
            }
        }
    )
}
