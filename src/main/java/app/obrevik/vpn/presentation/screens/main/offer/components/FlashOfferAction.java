/*
 * Starts a coroutine body on scope with the shared FlashOfferState and returns Unit. Mode 0
 * selects the FlashOfferSection $2$1 body, and any other mode selects the $2$2 body.
 */
package app.obrevik.vpn.presentation.screens.main.offer.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;
import alnolia.FlashOfferState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlashOfferAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final FlashOfferState state;

    /**
     * mode comes last in the argument list but is stored first. It is fixed for the life of the
     * object, so one instance always takes the same branch.
     */
    public FlashOfferAction(CoroutineScope scope, FlashOfferState state, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                BuildersKt.launch(scope, null, null, new FlashOfferSectionKt$FlashOfferSection$2$1$1$1(state, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(scope, null, null, new FlashOfferSectionKt$FlashOfferSection$2$2$1$1(state, null), 3);
                return Unit.INSTANCE;
        }
    }
}
