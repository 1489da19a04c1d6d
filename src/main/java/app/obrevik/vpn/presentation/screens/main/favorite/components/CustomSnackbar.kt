/*
 * Shows a snackbar whose text comes from a string resource and whose action button runs the undo
 * callback and then dismisses the current snackbar. A launched effect watches the host's current
 * snackbar and passes each change to SnackbarJobCollector. The collector dismisses the snackbar
 * after durationMillis, and a shared job reference lets a newer snackbar cancel the older timer.
 */
package app.obrevik.vpn.presentation.screens.main.favorite.components

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

@Composable
fun CustomSnackbar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
    messageCode: Int,
    onUndoClick: () -> Unit,
    durationMillis: Int = 1500,
) {
    // The scope is remembered, so the dismissal timers the collector launches are cancelled when
    // this composable leaves the composition.
    val scope = rememberCoroutineScope()

    LaunchedEffect(snackbarHostState) {
        // Dismiss every snackbar shown on the host after the given duration
        val jobRef = Ref.ObjectRef<Job?>()
        // snapshotFlow also emits null after a dismissal, which makes the collector cancel any
        // pending timer without starting another.
        snapshotFlow { snackbarHostState.currentSnackbarData }
            .collect(SnackbarJobCollector(jobRef, scope, durationMillis, snackbarHostState))
    }

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier,
        snackbar = { snackbarData ->
            Snackbar(
                action = {
                    TextButton(onClick = {
                        onUndoClick()
                        snackbarHostState.currentSnackbarData?.dismiss()
                    }) {
                        // Falls back to empty text when the snackbar was shown without an action
                        // label.
                        Text(text = snackbarData.visuals.actionLabel ?: "")
                    }
                }
            ) {
                Text(text = stringResource(messageCode))
            }
        }
    )
}
