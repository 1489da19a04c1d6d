/*
 * Each emitted value first cancels the timer held in the shared job reference. For a non-null
 * snackbar, it then launches a new timer that dismisses whatever snackbar is current when the
 * delay ends.
 */
package app.obrevik.vpn.presentation.screens.main.favorite.components

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Flow collector that schedules the dismissal of each shown snackbar,
 * cancelling the job scheduled for the previous one.
 */
class SnackbarJobCollector(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val durationMillis: Int,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<SnackbarData?> {
    override suspend fun emit(value: SnackbarData?) {
        jobRef.element?.cancel()
        if (value != null) {
            jobRef.element = scope.launch {
                // With the default 1500, a snackbar replaced after 1000 ms is never dismissed by
                // this job, because the next emission cancels it.
                delay(durationMillis.toLong())
                snackbarHostState.currentSnackbarData?.dismiss()
            }
        }
    }
}
