/*
 * Zero-argument function that boxes a stored int as an Integer, passes it to a stored one-argument
 * callback and returns Unit.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackInvoker implements Function0 {
    public final Function1 callback;
    public final int kind;
    public final int value;

    public IntCallbackInvoker(Function1 function1, int i, int i2) {
        this.kind = i2;
        this.callback = function1;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Integer numValueOf;
        // Every kind value, including unknown ones, takes the same path: the value is boxed and
        // passed to the callback once.
        switch (this.kind) {
            case 0:
                numValueOf = Integer.valueOf(this.value);
                this.callback.invoke(numValueOf);
                break;
            case 1:
                numValueOf = Integer.valueOf(this.value);
                this.callback.invoke(numValueOf);
                break;
            default:
                numValueOf = Integer.valueOf(this.value);
                this.callback.invoke(numValueOf);
                break;
        }
        return Unit.INSTANCE;
    }
}
