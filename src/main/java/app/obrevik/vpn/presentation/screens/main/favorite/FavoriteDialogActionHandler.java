/*
 * Dismiss action for dialogs on the favorite screen, with the cases packed into one class and
 * chosen by an int variant. Variants 0 to 2 close the dialog through the view model's
 * dismissDialog, while the default branch clears a ConnectDialogState to null. Every branch then
 * launches its own sheet coroutine on the scope and returns Unit. The constructor that is used
 * decides both the variant and the type stored in target, so the two must agree or the cast in
 * invoke fails.
 */
package app.obrevik.vpn.presentation.screens.main.favorite;

import alnolia.CoroutineScope;
import alnolia.BuildersKt;
import alnolia.ConnectDialogState;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

public final class FavoriteDialogActionHandler implements Function0 {
    public final CoroutineScope scope;
    /**
     * Typed Object so that one field can hold either a FavoriteViewModel or a ConnectDialogState.
     * Invoke casts it according to variant.
     */
    public final Object target;
    public final J sheetState;
    public final int variant;

    /**
     * Always sets variant 3, so a handler built here always reaches the default branch, where
     * target is read as the ConnectDialogState stored below.
     */
    public FavoriteDialogActionHandler(CoroutineScope coroutineScope, ConnectDialogState connectDialogState, J j) {
        this.variant = 3;
        this.scope = coroutineScope;
        this.target = connectDialogState;
        this.sheetState = j;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        J j = this.sheetState;
        Object obj = this.target;
        // Variants 0-2 hold a FavoriteViewModel, any other a ConnectDialogState.
        switch (this.variant) {
            case 0:
                FavoriteViewModel favoriteViewModel = (FavoriteViewModel) obj;
                favoriteViewModel.dismissDialog();
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$7$2$1$1(j, null), 3);
                return Unit.INSTANCE;
            case 1:
                FavoriteViewModel favoriteViewModel2 = (FavoriteViewModel) obj;
                favoriteViewModel2.dismissDialog();
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$9$2$1$1(j, null), 3);
                return Unit.INSTANCE;
            case 2:
                FavoriteViewModel favoriteViewModel3 = (FavoriteViewModel) obj;
                favoriteViewModel3.dismissDialog();
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$9$4$1$1(j, null), 3);
                return Unit.INSTANCE;
            default:
                ConnectDialogState dialogState = (ConnectDialogState) obj;
                EnumEntries enumEntries = FavoriteScreenEntries.tabEntries;
                dialogState.setValue(null);
                BuildersKt.launch(coroutineScope, null, null, new FavoriteScreenKt$FavoriteScreenDesign$10$2$3$1$1(j, null), 3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Meant for variants 0 to 2. Any other value sends invoke to the default branch, where casting
     * the stored view model to ConnectDialogState throws ClassCastException.
     */
    public FavoriteDialogActionHandler(FavoriteViewModel favoriteViewModel, CoroutineScope coroutineScope, J j, int i) {
        this.variant = i;
        this.target = favoriteViewModel;
        this.scope = coroutineScope;
        this.sheetState = j;
    }
}
