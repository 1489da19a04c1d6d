/*
 * Undo action for a removed favorite. Each click launches the view model's undoRemoveFav block on
 * a scope obtained from that view model, on the io dispatcher, and then returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.favorite;

import alnolia.CoroutineContextHolder;
import alnolia.CoroutineContextProvider;
import alnolia.CoroutineDispatchers;
import alnolia.BuildersKt;
import alnolia.ErrorHelper;
import alnolia.ViewModelScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UndoRemoveFavoriteClickHandler implements Function0 {
    public final FavoriteViewModel viewModel;

    public UndoRemoveFavoriteClickHandler(FavoriteViewModel favoriteViewModel) {
        this.viewModel = favoriteViewModel;
    }

    @Override
    public final Object invoke() {
        // Restores the removed favorite on the view model's scope.
        ViewModelScope scope = ErrorHelper.viewModelScope(this.viewModel);
        CoroutineContextProvider coroutineContextProvider = CoroutineContextHolder.provider;
        // The scope comes from the view model rather than from the screen, so the undo block is
        // tied to the view model's scope.
        BuildersKt.launch(scope, CoroutineDispatchers.io, null, new FavoriteViewModel$undoRemoveFav$1(this.viewModel, null), 2);
        return Unit.INSTANCE;
    }
}
