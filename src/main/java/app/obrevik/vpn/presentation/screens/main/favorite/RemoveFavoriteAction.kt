/*
 * Removes a favourite server when called with a VpnServer, then shows a long snackbar. Only one
 * snackbar job is kept in jobState at a time.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import android.content.Context

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.R

import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RemoveFavoriteAction(
    private val viewModel: FavoriteViewModel,
    private val scope: CoroutineScope,
    private val jobState: MutableState<Job?>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : Function1<Any?, Any?> {
    override fun invoke(server_: Any?): Any? {
        // Any argument that is not a VpnServer, null included, throws ClassCastException.
        val server = server_ as VpnServer
        // The removal runs in the view model's scope, so cancelling the snackbar job does not
        // cancel it.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.removeFromFavorites(server) }
        // Cancelling the previous job dismisses an earlier snackbar that is still showing, so a
        // second removal replaces it instead of queueing.
        jobState.value?.cancel()
        jobState.value = scope.launch {
            snackbarHostState.showSnackbar(
                message = context.getString(R.string.favorite_snackbar),
                duration = SnackbarDuration.Long,
            )
        }
        // Unit is returned only because Function1<Any?, Any?> needs a value.
        return Unit
    }
}
