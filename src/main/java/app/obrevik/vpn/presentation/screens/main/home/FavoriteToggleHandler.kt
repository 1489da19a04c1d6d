/*
 * Acts as a (Boolean, VpnServer) callback that launches setFavorite in viewModelScope, so each
 * toggle runs in its own coroutine and the caller returns at once.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.lifecycle.viewModelScope

import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.launch

/**
 * Handles favorite toggle operation.
 */
class FavoriteToggleHandler(private val viewModel: HomeViewModel) : (Boolean, VpnServer) -> Unit {
    override fun invoke(isFavorite: Boolean, server: VpnServer) {
        viewModel.viewModelScope.launch {
            viewModel.setFavorite(isFavorite, server)
        }
    }
}
