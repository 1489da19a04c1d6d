/*
 * Draws one of several small Compose UI pieces chosen by kind: an icon, an image, a badge or a
 * row, most of them with a cached click handler. invoke takes the composer and an integer change
 * mask. Each branch first skips its group when the mask allows it and the composer is skipping;
 * otherwise it emits content. The remove flag picks the icon and label in kind 0 and gates the
 * badge in kind 8. In the other branches it keys the remembered ScaleLambda handler, so a change
 * in remove replaces that handler.
 */
package alnolia;

import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    /**
     * Selects the branch in invoke. Kinds 0 through 10 each have their own body; any other value,
     * negative included, falls to the default back image with handler kind 20.
     */
    public final int kind;

    public ContentLambda2(boolean remove, int kind) {
        this.kind = kind;
        this.remove = remove;
    }

    /**
     * Fixed at construction. Where it keys a cached handler, impl.changed(remove) compares it with
     * the value recorded on the previous composition, so a new flag yields a new handler instead
     * of the old one.
     */
    public final boolean remove;
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer)p1;
                // The body is skipped only when the mask's low two bits are exactly 2 and the
                // composer reports skipping; any other pattern recomposes. Example: mask 6 gives 6
                // & 3 = 2 and may skip, while mask 7 gives 3 and always draws. Every branch opens
                // with this same test.
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.skipToGroupEnd();
                }

                else {
                    boolean remove = this.remove;
                    // remove true picks the remove icon with label "Remove"; false picks the add
                    // icon with "Add". The colour is the icon colour of the theme colours consumed
                    // from localColors.
                    IconVector icon = remove ? ScreenLauncher.getRemoveIcon() : AppUiUtils.getAddIcon();
                    String label = remove ? "Remove" : "Add";
                    CompositionLocalRef colorsLocal = AppThemeKt.localColors;
                    androidx.compose.material3.q.a(icon, label, null, ((ThemeColors)((ComposerImpl)composer).consume(colorsLocal)).getIconColor(), composer, 0, 4);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    ComposeModifier modifier = ComposeModifier.Companion;
                    // The row's modifier is full width first, with padding 12 applied on top. The
                    // measure policy places children from the start and centres them vertically.
                    ModifierChain rowModifier = ModifierUtils.withPadding(SizeModifiers.fillWidth(modifier, 1f), 12);
                    VerticalAlignment alignment = Alignments.centerVertically;
                    RowMeasurePolicy policy = RowLayouts.rowMeasurePolicy(Arrangements.start, alignment, composer, 48);
                    ComposerImpl impl = (ComposerImpl)composer;
                    // The composer's long compound key hash is folded to an int by XORing its two
                    // halves: 0x0000000100000002 gives 1 ^ 2 = 3.
                    int keyHash = Long.hashCode(impl.compoundKeyHash);
                    EvaluationScope localMap = impl.getCurrentLocalMap();
                    ModifierChain materialized = androidx.compose.ui.b.c(composer, rowModifier);
                    LayoutNodeHolder.layoutNode.getClass();
                    Function0 factory = androidx.compose.ui.node.d.b;
                    // Opens the row's node group, which endGroup(true) closes after every child.
                    // In between, a new node is made from the factory when the composer is
                    // inserting; otherwise the existing node is reused.
                    impl.startReusableNode();
                    if(impl.inserting) {
                        impl.createNode(factory);
                    }

                    else {
                        impl.useNode();
                    }

                    // Passes the measure policy, the current local map, the key hash and the
                    // materialized modifier to the update helpers. The hash goes through
                    // updateIfInserting rather than updateValue, and runUpdate runs between the
                    // hash and the modifier.
                    AppUiUtils.updateValue(composer, policy, androidx.compose.ui.node.d.f);
                    AppUiUtils.updateValue(composer, localMap, androidx.compose.ui.node.d.e);
                    AppUiUtils.updateIfInserting(composer, keyHash, androidx.compose.ui.node.d.g);
                    AppUiUtils.runUpdate(composer, androidx.compose.ui.node.d.h_2);
                    AppUiUtils.updateValue(composer, materialized, androidx.compose.ui.node.d.d);
                    // Children in row order: progress dots, a spacer of weight 1f, the
                    // more_location text, a 4-wide spacer and the icon labelled "More Servers".
                    // The weighted spacer sits between the dots and everything after them.
                    ComposeHelpers2.ProgressDots(null, composer, 0);
                    if(!(1f > 0f)) {
                        Checks.illegalArgument("invalid weight; must be greater than zero");
                    }

                    FeatureFlags.addSpacer(composer, new RowWeightScope(1f, true));
                    // The label text comes from the more_location string resource, drawn in the
                    // theme text colour with the bodySmall text style.
                    String text = AppHelpers.getStringResource(composer, StringResources.more_location);
                    CompositionLocalRef colorsLocal = AppThemeKt.localColors;
                    androidx.compose.material3.U.b(text, null, ((ThemeColors)impl.consume(colorsLocal)).getTextColor(), 0, null, FontStyleKind.medium, null, 0, null, new TextAlignment(3), 0, 0, false, 0, 0, null, Typography.bodySmall.textStyle, composer, 0x30000, 0, 64986);
                    FeatureFlags.addSpacer(composer, SizeModifiers.withWidth(modifier, 4));
                    IconVector icon = ModifierUtils.getMoreServersIcon();
                    long tint = ((ThemeColors)impl.consume(colorsLocal)).getActionIconColor();
                    // The click handler is cached inside a replace group with a fixed key.
                    // changed(remove) and rememberedValue read the group's slots in sequence, so
                    // their order must stay the same on every composition. A new
                    // ScaleLambda(remove, 1) is built and stored only when remove differs from
                    // last time, or when the slot still holds the empty sentinel, as on first
                    // composition. Otherwise the stored instance is reused and the modifier sees
                    // the same handler. endGroup(false) closes this group before the icon is
                    // emitted.
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 1);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    androidx.compose.material3.q.a(icon, "More Servers", androidx.compose.ui.graphics.d.a(modifier, onClick), tint, composer, 0x30, 0);
                    // Closes the node group opened by startReusableNode.
                    impl.endGroup(true);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Back image from the ic_back painter resource, with a cached click handler.
                    // Kinds 5, 9, 10 and the default repeat this body and differ only in the
                    // ScaleLambda kind (11, 15, 19, 20).
                    androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_back, composer, 0);
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        // Handler kind 3; it is reused until remove changes or the slot is empty.
                        cached = new ScaleLambda(this.remove, 3);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    ComposeScreens.IconImage(painter, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), null, null, 0f, composer, androidx.compose.ui.graphics.painter.a.$stable | 0x30, 120);
                }

                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Navigation icon labelled "Menu", tinted with the theme menu icon colour,
                    // with handler kind 5.
                    IconVector icon = BuildersKt.getNavIcon();
                    CompositionLocalRef colorsLocal = AppThemeKt.localColors;
                    long tint = ((ThemeColors)((ComposerImpl)composer).consume(colorsLocal)).getMenuIconColor();
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 5);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    androidx.compose.material3.q.a(icon, "Menu", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), tint, composer, 0x30, 0);
                }

                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Same icon and label as kind 3, but 0 goes where kind 3 passes the menu
                    // colour and the last argument is 8; handler kind 8.
                    IconVector icon = BuildersKt.getNavIcon();
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 8);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    androidx.compose.material3.q.a(icon, "Menu", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), 0, composer, 0x30, 8);
                }

                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Same as kind 2 with handler kind 11.
                    androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_back, composer, 0);
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 11);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    ComposeScreens.IconImage(painter, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), null, null, 0f, composer, androidx.compose.ui.graphics.painter.a.$stable | 0x30, 120);
                }

                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Like kind 4 but labelled "Back"; handler kind 12.
                    IconVector icon = BuildersKt.getNavIcon();
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 12);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    androidx.compose.material3.q.a(icon, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), 0, composer, 0x30, 8);
                }

                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Handler kind 13; otherwise identical to kind 6.
                    IconVector icon = BuildersKt.getNavIcon();
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 13);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    androidx.compose.material3.q.a(icon, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), 0, composer, 0x30, 8);
                }

                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else if(!this.remove) {
                    SettingsScreenComponents.ProBadge(composer, 0);
                }

                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Same as kind 2 with handler kind 15.
                    androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_back, composer, 0);
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 15);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    ComposeScreens.IconImage(painter, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), null, null, 0f, composer, androidx.compose.ui.graphics.painter.a.$stable | 0x30, 120);
                }

                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Same as kind 2 with handler kind 19.
                    androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_back, composer, 0);
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 19);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    ComposeScreens.IconImage(painter, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), null, null, 0f, composer, androidx.compose.ui.graphics.painter.a.$stable | 0x30, 120);
                }

                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)p1;
                if((((Number)p2).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
                    ComposerImpl skipped = (ComposerImpl)composer;
                    skipped.skipToGroupEnd();
                }

                else {
                    // Reached for any kind not matched above; same as kind 2 with handler kind 20.
                    androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_back, composer, 0);
                    ComposerImpl impl = (ComposerImpl)composer;
                    impl.startReplaceGroup(0x4C5DE2);
                    boolean changed = impl.changed(this.remove);
                    Object cached = impl.rememberedValue();
                    if(changed || cached == ComposerCompanion.empty) {
                        cached = new ScaleLambda(this.remove, 20);
                        impl.updateRememberedValue(cached);
                    }

                    Function1 onClick = (Function1)cached;
                    impl.endGroup(false);
                    ComposeScreens.IconImage(painter, "Back", androidx.compose.ui.graphics.d.a(ComposeModifier.Companion, onClick), null, null, 0f, composer, androidx.compose.ui.graphics.painter.a.$stable | 0x30, 120);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
