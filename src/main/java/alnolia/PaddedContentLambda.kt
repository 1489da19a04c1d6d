/*
 * Draws the body of a screen inside the padding a scaffold supplies. It shows a header, a black
 * rounded panel holding the enabled toggle, and dividers at the top and bottom, plus a modal
 * bottom sheet while the UI state asks for one. The toggle reads enabledState and routes changes
 * through a remembered ToggleChangeLambda. The sheet's dismiss handler and content are built from
 * the same shared pendingState, uiState, sheetState and coroutine scope, so all three parts act on
 * one set of state.
 */
package alnolia

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Instances are invoked as a composable taking PaddingValues, so the object can stand where a
 * content lambda of that shape is expected.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PaddedContentLambda(
    val focusRequester: androidx.compose.ui.focus.b,
    val stateHolder: CoroutineScope,
    val sheetState: SheetState,
    val compact: Boolean,
    val onValueChange: (Boolean) -> Unit,
    val onDismiss: () -> Unit,
    val enabledState: MutableState<Boolean>,
    val pendingState: MutableState<Boolean>,
    val uiState: MutableState<ServerSheetState>,
    val context: Context,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
                // compact changes the spacing: when true there is no gap above the header, 152dp
                // below it and 200dp side insets on the panel; when false these are 24dp, 20dp and
                // 24dp.
                Spacer(modifier = Modifier.height(if (compact) 0.dp else 24.dp))
                HeaderSection()
                Spacer(modifier = Modifier.height(if (compact) 152.dp else 20.dp))
                // navigationBarsPadding comes before background, so the black fill stops short of
                // the navigation bar inset.
                Box(
                    modifier = Modifier
                        .padding(horizontal = if (compact) 200.dp else 24.dp)
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .background(
                            color = Color.Black,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    val isOn = enabledState.value
                    // Rebuilt only when onValueChange or onDismiss changes; pendingState is
                    // captured but is not a key.
                    val requestEnable = remember(onValueChange, onDismiss) {
                        ToggleChangeLambda(onValueChange, onDismiss, pendingState)
                    }
                    // Remembered with no keys, so one instance persists for the life of this
                    // composition, and all it does is clear the pending flag.
                    val cancelPending = remember { { _: Boolean -> pendingState.value = false } }
                    EnabledToggle(
                        Modifier
                            .fillMaxSize()
                            .padding(4.dp),
                        isOn,
                        requestEnable,
                        cancelPending
                    )
                }
                // Takes all leftover height in the full-size column, pushing the bottom divider
                // and the 8dp spacer to the bottom edge.
                Spacer(Modifier.weight(1f))
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
                Spacer(Modifier.height(8.dp))
            }
            // Reading showSheet here makes this part recompose when uiState changes, which adds or
            // removes the sheet.
            if (uiState.value.showSheet) {
                val onDismissRequest = remember(focusRequester, stateHolder, sheetState) {
                    SheetDismissLambda(focusRequester, stateHolder, sheetState, uiState, pendingState, 0)
                }
                ModalBottomSheet(
                    onDismissRequest = onDismissRequest,
                    sheetState = sheetState,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    containerColor = Color.White,
                    dragHandle = null
                ) {
                    // The content object is invoked with the sheet's column scope as its receiver.
                    SheetContentLambda(
                        context,
                        stateHolder,
                        uiState,
                        pendingState,
                        sheetState,
                        focusRequester,
                        onDismiss,
                        onValueChange
                    )(this)
                }
            }
        }
    }

}
