/*
 * Composable lambda that captures the content slot and eighteen values. When the group must run,
 * it passes the content a remembered inner lambda built from those values. When it may skip, it
 * skips the group instead. The captured values go unchanged, in field order minus content, to
 * InnerContentLambda.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda implements Function2 {
    public final androidx.compose.runtime.internal.a content;
    public final OfferSession stateHolder;
    public final TextStyle config;
    public final int minWidth;
    public final int minHeight;
    public final TextFieldLayout layout;
    public final TextFieldValue style;
    public final FieldColors colors;
    public final ModifierChain textStyle;
    public final ModifierChain handleStyle;
    public final ModifierChain cursorStyle;
    public final ModifierChain selectionStyle;
    public final BringIntoViewRequester density;
    public final androidx.compose.foundation.text.selection.f selectionState;
    public final boolean enabled;
    public final boolean readOnly;
    public final Function1 onChange;
    public final TextLayoutResultHolder measurePolicy;
    public final FieldShape shape;

    /**
     * Stores each argument in the field of the same position. No argument is checked or copied.
     */
    public ContentWrapperLambda(androidx.compose.runtime.internal.a content, OfferSession offerSession, TextStyle textStyle, int i, int i2, TextFieldLayout layout, TextFieldValue textFieldValue, FieldColors colors, ModifierChain modifierChain, ModifierChain modifierChain2, ModifierChain modifierChain3, ModifierChain modifierChain4, BringIntoViewRequester bringIntoViewRequester, androidx.compose.foundation.text.selection.f selectionState, boolean z, boolean z2, Function1 function1, TextLayoutResultHolder textLayoutResultHolder, FieldShape shape) {
        this.content = content;
        this.stateHolder = offerSession;
        this.config = textStyle;
        this.minWidth = i;
        this.minHeight = i2;
        this.layout = layout;
        this.style = textFieldValue;
        this.colors = colors;
        this.textStyle = modifierChain;
        this.handleStyle = modifierChain2;
        this.cursorStyle = modifierChain3;
        this.selectionStyle = modifierChain4;
        this.density = bringIntoViewRequester;
        this.selectionState = selectionState;
        this.enabled = z;
        this.readOnly = z2;
        this.onChange = function1;
        this.measurePolicy = textLayoutResultHolder;
        this.shape = shape;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = (Integer) p1;
        // Example: p1 = 2 gives changed false and a low bit of 0. p1 = 3 gives changed true and a
        // low bit of 1. Both values feed shouldExecute.
        boolean changed = (intValue & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(intValue & 1, changed)) {
            // The inner lambda is remembered under key -44346382 through the composer, and the
            // content slot is invoked with it, the same composer and the fixed flags 6.
            this.content.invoke(ComposableLambdas.rememberLambda(-44346382, new InnerContentLambda(this.stateHolder, this.config, this.minWidth, this.minHeight, this.layout, this.style, this.colors, this.textStyle, this.handleStyle, this.cursorStyle, this.selectionStyle, this.density, this.selectionState, this.enabled, this.readOnly, this.onChange, this.measurePolicy, this.shape), composer), composer, 6);
        } else {
            // When shouldExecute returns false, nothing is emitted and the composer skips to the
            // end of the current group.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
