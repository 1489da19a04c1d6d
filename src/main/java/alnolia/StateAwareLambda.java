/*
 * Captures the arguments of a clickable annotated-text call so that invoking it with a composer
 * repeats the same call. It acts as a Function2 that returns Unit.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateAwareLambda implements Function2 {
    public final TextEvent text;
    public final ModifierChain modifier;
    public final TextStyling style;
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final Function1 onClick;
    public final Function1 onTextLayout;
    /**
     * Passed unchanged as the last argument to clickableAnnotatedText.
     */
    public final int defaults;

    public StateAwareLambda(TextEvent textEvent, ModifierChain modifierChain, TextStyling textStyling, boolean z, int i, int i2, Function1 function1, Function1 function12, int changed, int defaults) {
        this.text = textEvent;
        this.modifier = modifierChain;
        this.style = textStyling;
        this.enabled = z;
        this.maxLines = i;
        this.minLines = i2;
        this.onClick = function1;
        this.onTextLayout = function12;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeHost composer = (ComposeHost) obj;
        int flags = AppContext.updateChangedFlags(1);
        UiHelpers.clickableAnnotatedText(this.text, this.modifier, this.style, this.enabled, this.maxLines, this.minLines, this.onClick, this.onTextLayout, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
