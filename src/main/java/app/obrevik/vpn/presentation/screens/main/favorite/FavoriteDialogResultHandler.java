/*
 * Dialog action on the favorite screen that closes the dialog, launches a sheet coroutine and then
 * reports an int result to a callback. An int variant picks the branch: variants 0 and 1 dismiss
 * through the view model, and the default clears a ConnectDialogState to null. The reported values
 * differ: variant 0 passes 1, while variant 1 and the default pass 0. In every branch the callback
 * runs last, after the launch call.
 */
package app.obrevik.vpn.presentation.screens.main.favorite;

import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import alnolia.ConnectDialogState;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FavoriteDialogResultHandler implements Function0 {
    public final CoroutineScope scope;
    public final Function1 onResult;
    /**
     * Holds either a FavoriteViewModel or a ConnectDialogState, and the variant decides which cast
     * invoke applies.
     */
    public final Object target;
    public final J sheetState;
    public final int variant;

    /**
     * Fixes variant at 2, which reaches the default branch and so matches the ConnectDialogState
     * stored in target.
     */
    public FavoriteDialogResultHandler(CoroutineScope coroutineScope, ConnectDialogState connectDialogState, J j, Function1 function1) {
        this.variant = 2;
        this.scope = coroutineScope;
        this.onResult = function1;
        this.target = connectDialogState;
        this.sheetState = j;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        J j = this.sheetState;
        Object obj = this.target;
        Function1 function1 = this.onResult;
        // Variants 0 and 1 hold a FavoriteViewModel, any other a ConnectDialogState.
        switch (this.variant) {
            case 0:
                FavoriteViewModel favoriteViewModel = (FavoriteViewModel) obj;
                favoriteViewModel.dismissDialog();
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$9$1$1$1(j, null), 3);
                // Example: a handler built with variant 0 calls dismissDialog, launches its block,
                // and then passes 1 here.
                function1.invoke(1);
                return Unit.INSTANCE;
            case 1:
                FavoriteViewModel favoriteViewModel2 = (FavoriteViewModel) obj;
                favoriteViewModel2.dismissDialog();
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$9$3$1$1(j, null), 3);
                function1.invoke(0);
                return Unit.INSTANCE;
            default:
                ConnectDialogState dialogState = (ConnectDialogState) obj;
                EnumEntries enumEntries = FavoriteScreenEntries.tabEntries;
                dialogState.setValue(null);
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$10$2$1$1$1(j, null), 3);
                function1.invoke(0);
                return Unit.INSTANCE;
        }
    }

    /**
     * Meant for variants 0 and 1. Any other value makes invoke cast the stored view model to
     * ConnectDialogState, which throws.
     */
    public FavoriteDialogResultHandler(FavoriteViewModel favoriteViewModel, CoroutineScope coroutineScope, Function1 function1, J j, int i) {
        this.variant = i;
        this.target = favoriteViewModel;
        this.scope = coroutineScope;
        this.onResult = function1;
        this.sheetState = j;
    }
}
