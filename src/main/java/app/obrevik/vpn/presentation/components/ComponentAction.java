/*
 * Turns a coroutine scope, a caller callback and a J state into a no-argument function. invoke
 * launches a sheet or modal coroutine built from the state. Depending on kind, it either hands the
 * callback to that coroutine or calls it directly, before or after the launch. Every branch
 * returns Unit.
 */
package app.obrevik.vpn.presentation.components;

import alnolia.BuildersKt;
import alnolia.CoroutineScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Click handler shared by the email verification sheet and the failure/success modals; kind selects the action.
public final class ComponentAction implements Function0 {
    /**
     * Branch selector: 0 through 6 pick explicit cases, and any other value, including negatives,
     * falls to the default branch.
     */
    public final int kind;
    public final Function0 callback;
    public final J state;
    public final CoroutineScope scope;

    public ComponentAction(CoroutineScope coroutineScope, Function0 function0, J state, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.callback = function0;
        this.state = state;
    }

    /**
     * Sets the same four fields as the other constructor; only the order of the arguments differs.
     */
    public ComponentAction(Function0 function0, CoroutineScope coroutineScope, J state, int kind) {
        this.kind = kind;
        this.callback = function0;
        this.scope = coroutineScope;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 behave identically: the callback is not called here but passed into the
        // dismiss coroutine, so it runs only when that coroutine does.
        switch (this.kind) {
            case 0:
                AuthFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$1 authFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$1 = new AuthFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$1(this.state, this.callback, null);
                // The trailing 3 keeps the default context and start, so the two nulls are not
                // used.
                BuildersKt.launch(this.scope, null, null, authFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$1, 3);
                return Unit.INSTANCE;
            case 1:
                AuthFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$1 authFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$12 = new AuthFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$1(this.state, this.callback, null);
                BuildersKt.launch(this.scope, null, null, authFeedbackComponentsKt$EmailVerificationSheet$hideAndDismiss$12, 3);
                return Unit.INSTANCE;
            case 2:
                FailureModalKt$FailureModalContent$1$1$1$1 failureModalKt$FailureModalContent$1$1$1$1 = new FailureModalKt$FailureModalContent$1$1$1$1(this.state, null);
                BuildersKt.launch(this.scope, null, null, failureModalKt$FailureModalContent$1$1$1$1, 3);
                // In kinds 2 and 6 the callback runs right after the coroutine is launched,
                // without waiting for it to finish.
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                // In kinds 3, 4, 5 and the default, the callback runs first, so any effect it has
                // on caller state happens before the modal coroutine is started.
                this.callback.invoke();
                FailureModalKt$FailureModalContent$1$2$3$1$1$1$1 failureModalKt$FailureModalContent$1$2$3$1$1$1$1 = new FailureModalKt$FailureModalContent$1$2$3$1$1$1$1(this.state, null);
                BuildersKt.launch(this.scope, null, null, failureModalKt$FailureModalContent$1$2$3$1$1$1$1, 3);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke();
                FailureModalKt$FailureModalContent$1$2$3$2$1$1$1 failureModalKt$FailureModalContent$1$2$3$2$1$1$1 = new FailureModalKt$FailureModalContent$1$2$3$2$1$1$1(this.state, null);
                BuildersKt.launch(this.scope, null, null, failureModalKt$FailureModalContent$1$2$3$2$1$1$1, 3);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                FailureModalKt$FailureModalContent$1$2$4$1$1 failureModalKt$FailureModalContent$1$2$4$1$1 = new FailureModalKt$FailureModalContent$1$2$4$1$1(this.state, null);
                BuildersKt.launch(this.scope, null, null, failureModalKt$FailureModalContent$1$2$4$1$1, 3);
                return Unit.INSTANCE;
            case 6:
                SuccessModalKt$SuccessModalContent$1$1$1$1 successModalKt$SuccessModalContent$1$1$1$1 = new SuccessModalKt$SuccessModalContent$1$1$1$1(this.state, null);
                BuildersKt.launch(this.scope, null, null, successModalKt$SuccessModalContent$1$1$1$1, 3);
                this.callback.invoke();
                return Unit.INSTANCE;
            // Covers kind 7 and every other unmatched value, so an out-of-range kind still runs
            // the callback and starts a success modal coroutine.
            default:
                this.callback.invoke();
                SuccessModalKt$SuccessModalContent$1$2$1$1$1 successModalKt$SuccessModalContent$1$2$1$1$1 = new SuccessModalKt$SuccessModalContent$1$2$1$1$1(this.state, null);
                BuildersKt.launch(this.scope, null, null, successModalKt$SuccessModalContent$1$2$1$1$1, 3);
                return Unit.INSTANCE;
        }
    }
}
