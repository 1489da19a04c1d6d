/*
 * Emits a top-bar row as a Compose function of a Composer and an Int of change flags, with kind
 * choosing one of four bodies. Each body skips to its group end when the flags allow. Otherwise
 * kinds 0 and 1 build nested row and box nodes directly on ComposerImpl, opening each with
 * startNode and closing it with endGroup(true). Kind 2 and all other values pass title, navigation
 * and action lambdas to androidx.compose.material3.b.b. showUpgrade or isPro turns on an upgrade
 * pill, and every start call needs its matching end call in reverse order.
 */
package alnolia;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RedeemTopBarContent implements Function2 {

    /**
     * Selects the body in invoke: 0, 1 and 2 have their own cases, and any other value runs the
     * default case.
     */
    public final int kind;
    /**
     * Combined with isPro by OR: the upgrade pill in kinds 0 and 1 is emitted when either is true.
     * Kinds 2 and up forward showUpgrade to both nested lambdas and isPro only to the navigation
     * one.
     */
    public final boolean showUpgrade;
    public final boolean isPro;
    /**
     * Click handler for the back image in kind 0. In kind 1 it is wrapped in a remembered
     * ActionLambda for the profile image, and later kinds forward it to TopBarNavigationContent.
     */
    public final Function0 onNavClick;
    /**
     * Kind 0 keys the remembered layer block on it, and kind 1 uses it to pick the pill's fill,
     * border and text colors. Later kinds forward it to TopBarNavigationContent.
     */
    public final boolean isSelected;
    /**
     * Click handler of the upgrade pill in kinds 0 and 1; later kinds forward it to
     * TopBarActionsContent.
     */
    public final Function0 onUpgradeClick;

    /**
     * Parameters come in a different order from the fields, with kind last. Swapping the two
     * Function0 arguments or the booleans still compiles but wires the wrong handler or flag.
     */
    public RedeemTopBarContent(boolean showUpgrade, boolean isPro, Function0 onNavClick, boolean isSelected, Function0 onUpgradeClick, int kind) {
        this.kind = kind;
        this.showUpgrade = showUpgrade;
        this.isPro = isPro;
        this.onNavClick = onNavClick;
        this.isSelected = isSelected;
        this.onUpgradeClick = onUpgradeClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // empty is the sentinel that rememberedValue returns for a slot holding nothing yet; every
        // remember step below compares against it.
        EmptyValue empty = ComposerDefaults.empty;
        BoxAligner layoutModifierFactory = BoxAligner.INSTANCE;
        boolean isSelected = this.isSelected;
        boolean isPro = this.isPro;
        boolean showUpgrade = this.showUpgrade;
        Function0 onUpgradeClick = this.onUpgradeClick;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ComposerImpl skipComposer;
                    // Skips the whole body when the low two bits of the flags equal 2 and the
                    // composer reports it may skip. E.g. flags 6 gives 6 & 3 = 2, so it skips if
                    // getSkipping is true, while flags 7 gives 3 and always runs the body.
                    if ((((Number) obj2).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) composer).getSkipping()) {
                        skipComposer.skipToGroupEnd();
                    } else {
                        // Outer row fills the width and uses spaceBetween, pushing its two
                        // children, the back-and-title row and the optional upgrade box, to
                        // opposite ends.
                        HorizontalArrangement spaceBetween = Arrangement.spaceBetween;
                        ComposeModifier composeModifier = ComposeModifier.INSTANCE;
                        ModifierChain fillWidth = SizeModifiers.fillMaxWidth(composeModifier, 1.0F);
                        RowMeasurePolicy rowMeasurePolicy = RowLayouts.rowMeasurePolicy(spaceBetween, Alignment.top, composer, 6);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        // Key hash, current local map and the modifier passed through
                        // androidx.compose.ui.b.c are read before startNode and written into the
                        // node once it is open. The same pattern repeats for every node below.
                        int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                        EvaluationScope compositionLocalMap = composerImpl.currentCompositionLocalMap();
                        ModifierChain materialized = androidx.compose.ui.b.c(composer, fillWidth);
                        LayoutNodeHolder.layoutNode.getClass();
                        Function0 constructor = androidx.compose.ui.node.d.b;
                        // While inserting, a fresh node is built from the constructor function. On
                        // recomposition useNode reuses the node already recorded, so the structure
                        // emitted here must match the previous pass.
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 setMeasurePolicy = androidx.compose.ui.node.d.f;
                        // Applies measure policy, local map, key hash, update function and
                        // modifier to the open node, each through its paired setter taken from
                        // androidx.compose.ui.node.d.
                        AppUiUtils.set(composer, rowMeasurePolicy, setMeasurePolicy);
                        Function2 setLocalMap = androidx.compose.ui.node.d.e;
                        AppUiUtils.set(composer, compositionLocalMap, setLocalMap);
                        Integer keyHash = hashCode;
                        Function2 setKeyHash = androidx.compose.ui.node.d.g;
                        AppUiUtils.setKeyHash(composer, keyHash, setKeyHash);
                        Function1 nodeUpdate = androidx.compose.ui.node.d.h_2;
                        AppUiUtils.runNodeUpdate(composer, nodeUpdate);
                        Function2 setModifier = androidx.compose.ui.node.d.d;
                        AppUiUtils.set(composer, materialized, setModifier);
                        // Horizontal padding is 16 when AppUiUtils.useHorizontalPadding returns
                        // true for this composer and 0 otherwise; the fill element is chained
                        // after the padding.
                        ModifierChain padded = ModifierUtils.padding(composeModifier, AppUiUtils.useHorizontalPadding(composer) ? (float) 16 : 0);
                        FillElement fillElement = SizeModifiers.fillElement;
                        ModifierChain paddedFill = padded.then(fillElement);
                        VerticalAlignment centerVertically = Alignment.centerVertically;
                        // Inner row lays out back image, spacer and title from the start, centred
                        // vertically.
                        RowMeasurePolicy innerRowPolicy = RowLayouts.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48);
                        int innerHash = Long.hashCode(composerImpl.compoundKeyHash);
                        EvaluationScope innerLocalMap = composerImpl.currentCompositionLocalMap();
                        ModifierChain innerModifier = androidx.compose.ui.b.c(composer, paddedFill);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        AppUiUtils.set(composer, innerRowPolicy, setMeasurePolicy);
                        AppUiUtils.set(composer, innerLocalMap, setLocalMap);
                        // One NodeUpdater call takes both setKeyHash and nodeUpdate, where the
                        // outer row used separate setKeyHash and runNodeUpdate calls.
                        NodeUpdater.updateKeyHash(innerHash, composer, setKeyHash, composer, nodeUpdate);
                        AppUiUtils.set(composer, innerModifier, setModifier);
                        androidx.compose.ui.graphics.painter.a backPainter = ButtonBar.painterResource(DrawableIds.ic_profile_nav_back, composer, 0);
                        // Clipping to a circle before clickableWithIndication keeps the indication
                        // inside the circular back button.
                        ModifierChain clippedBack = ScreenLauncher.clip(composeModifier, RoundedShape.circle);
                        Indication indication = (Indication) composerImpl.consume(IndicationLocals.localIndication);
                        // The interaction source sits in its own replace group.
                        // ComposerUtils.newInteractionSource supplies one only while the slot
                        // still holds the empty sentinel; otherwise the stored one is reused.
                        composerImpl.startReplaceGroup(1849434622);
                        Object remembered = composerImpl.rememberedValue();
                        InteractionSource interactionSource = (InteractionSource) (remembered == empty ? ComposerUtils.newInteractionSource(composerImpl) : remembered);
                        composerImpl.endGroup(false);
                        ModifierChain clickableBack = Clickables.clickableWithIndication(clippedBack, interactionSource, indication, false, null, this.onNavClick, 28);
                        // The layer block is rebuilt only if isSelected changed since the last
                        // pass or nothing was stored. E.g. true then false makes changed return
                        // true and stores BooleanLambda(false, 9), while two passes with false
                        // reuse the same lambda, keeping the modifier input stable.
                        composerImpl.startReplaceGroup(5004770);
                        boolean changed = composerImpl.changed(isSelected);
                        Object layerBlock = composerImpl.rememberedValue();
                        if (changed || layerBlock == empty) {
                            layerBlock = new BooleanLambda(isSelected, 9);
                            composerImpl.updateRememberedValue(layerBlock);
                        }
                        Function1 layerFunction = (Function1) layerBlock;
                        composerImpl.endGroup(false);
                        ModifierChain backModifier = androidx.compose.ui.graphics.d.a(clickableBack, layerFunction);
                        int painterFlags = androidx.compose.ui.graphics.painter.a.$stable | 0x30;
                        ComposeScreens.image(backPainter, "nav back", backModifier, null, null, 0.0F, composer, painterFlags, 120);
                        // The 4-unit gap is reused after the back image and between crown and
                        // label in the pill.
                        float spacing = 4;
                        ErrorHelper.spacer(composer, SizeModifiers.width(composeModifier, spacing));
                        String youText = AppHelpers.stringResource(composer, StringResources.you);
                        TextStyle textStyle = Typography.appTypography.titleStyle;
                        CompositionLocalKey compositionLocalKey = AppThemeKt.localColors;
                        // Title color comes from the theme colors composition local, read through
                        // consume, so it follows the current theme.
                        androidx.compose.material3.U.b(youText, null, ((ThemeColors) composerImpl.consume(compositionLocalKey)).primaryText(), 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530);
                        // Closes the inner row; the outer row stays open so the upgrade box
                        // becomes its second child.
                        composerImpl.endGroup(true);
                        // The replace group opens whether or not the pill is shown. That way the
                        // slot after the inner row keeps the same key, and its contents can be
                        // swapped when the flags change.
                        composerImpl.startReplaceGroup(1486570650);
                        // With both flags false only the empty replace group is recorded.
                        if (showUpgrade || isPro) {
                            BoxMeasurePolicy boxMeasurePolicy = BoxLayouts.boxMeasurePolicy(Alignment.topStart, false);
                            int boxHash = Long.hashCode(composerImpl.compoundKeyHash);
                            EvaluationScope boxLocalMap = composerImpl.currentCompositionLocalMap();
                            ModifierChain boxModifier = androidx.compose.ui.b.c(composer, fillElement);
                            composerImpl.startNode();
                            if (composerImpl.inserting) {
                                composerImpl.createNode(constructor);
                            } else {
                                composerImpl.useNode();
                            }
                            AppUiUtils.set(composer, boxMeasurePolicy, setMeasurePolicy);
                            AppUiUtils.set(composer, boxLocalMap, setLocalMap);
                            NodeUpdater.updateKeyHash(boxHash, composer, setKeyHash, composer, nodeUpdate);
                            AppUiUtils.set(composer, boxModifier, setModifier);
                            HorizontalArrangement center = Arrangement.center;
                            // The pill is 34 high, aligned to the box's centre-end, clipped to
                            // radius 16, and filled with accent at 0.24 alpha. It is bordered 1.5
                            // in accentBorder with the same shape, made clickable with
                            // onUpgradeClick, then padded. The fill uses a rectangle shape and
                            // gets its rounded corners from the earlier clip, and padding after
                            // clickable keeps the padded area inside the click target.
                            ModifierChain alignedHeight = SizeModifiers.height(layoutModifierFactory.align(composeModifier, Alignment.centerEnd), 34);
                            float cornerRadius = 16;
                            ModifierChain upgradeModifier = ModifierUtils.paddingSymmetric(Clickables.clickable(ComposeUtils.border(AppUiUtils.withBackground(ScreenLauncher.clip(alignedHeight, RoundedShape.rounded(cornerRadius)), Color.copyWithAlpha(((ThemeColors) composerImpl.consume(compositionLocalKey)).accent(), 0.24F),
                                    ComposeUtils.rectangleShape), (float) 1.5, ((ThemeColors) composerImpl.consume(compositionLocalKey)).accentBorder(), RoundedShape.rounded(cornerRadius)), false, null, null, this.onUpgradeClick, 15),
                                    9, 0.0F, 2);
                            RowMeasurePolicy upgradeRowPolicy = RowLayouts.rowMeasurePolicy(center, centerVertically, composer, 54);
                            int upgradeHash = Long.hashCode(composerImpl.compoundKeyHash);
                            EvaluationScope upgradeLocalMap = composerImpl.currentCompositionLocalMap();
                            ModifierChain upgradeMaterialized = androidx.compose.ui.b.c(composer, upgradeModifier);
                            composerImpl.startNode();
                            if (composerImpl.inserting) {
                                composerImpl.createNode(constructor);
                            } else {
                                composerImpl.useNode();
                            }
                            AppUiUtils.set(composer, upgradeRowPolicy, setMeasurePolicy);
                            AppUiUtils.set(composer, upgradeLocalMap, setLocalMap);
                            NodeUpdater.updateKeyHash(upgradeHash, composer, setKeyHash, composer, nodeUpdate);
                            AppUiUtils.set(composer, upgradeMaterialized, setModifier);
                            // The pill row holds the crown icon, a 4-unit spacer and the 13 sp
                            // semibold label in accent color.
                            ComposeScreens.image(ButtonBar.painterResource(DrawableIds.ic_crown, composer, 0), "Upgrade", null, null, null, 0.0F, composer, painterFlags, 124);
                            ErrorHelper.spacer(composer, SizeModifiers.width(composeModifier, spacing));
                            String upgradeText = AppHelpers.stringResource(composer, StringResources.upgrade);
                            FontFamily2 fontFamily = Typography.fontFamily;
                            FontStyleKind fontStyleKind = FontStyleKind.semiBold;
                            long fontSize = ComposeUtils.sp(13);
                            androidx.compose.material3.U.b(upgradeText, null, ((ThemeColors) composerImpl.consume(compositionLocalKey)).accent(), fontSize, null, fontStyleKind, fontFamily, 0L, null,
                                    null, 0L, 0, false, 0, 0, null, null, composer, 1772544, 0, 130962);
                            // Closes the pill row and then its box.
                            composerImpl.endGroup(true);
                            composerImpl.endGroup(true);
                        }
                        // Closes the replace group, then the outer row opened first.
                        composerImpl.endGroup(false);
                        composerImpl.endGroup(true);
                    }
                    return Unit.a;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ComposerImpl skipComposer;
                    // Same skip test as kind 0.
                    if ((((Number) obj2).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) composer).getSkipping()) {
                        skipComposer.skipToGroupEnd();
                    } else {
                        // Outer row places children from the start, top-aligned: first the profile
                        // box, then the optional upgrade box.
                        RowMeasurePolicy rowMeasurePolicy = RowLayouts.rowMeasurePolicy(Arrangement.start, Alignment.top, composer, 0);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                        EvaluationScope compositionLocalMap = composerImpl.currentCompositionLocalMap();
                        ComposeModifier composeModifier = ComposeModifier.INSTANCE;
                        ModifierChain materialized = androidx.compose.ui.b.c(composer, composeModifier);
                        LayoutNodeHolder.layoutNode.getClass();
                        Function0 constructor = androidx.compose.ui.node.d.b;
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 setMeasurePolicy = androidx.compose.ui.node.d.f;
                        AppUiUtils.set(composer, rowMeasurePolicy, setMeasurePolicy);
                        Function2 setLocalMap = androidx.compose.ui.node.d.e;
                        AppUiUtils.set(composer, compositionLocalMap, setLocalMap);
                        Integer keyHash = hashCode;
                        Function2 setKeyHash = androidx.compose.ui.node.d.g;
                        AppUiUtils.setKeyHash(composer, keyHash, setKeyHash);
                        Function1 nodeUpdate = androidx.compose.ui.node.d.h_2;
                        AppUiUtils.runNodeUpdate(composer, nodeUpdate);
                        Function2 setModifier = androidx.compose.ui.node.d.d;
                        AppUiUtils.set(composer, materialized, setModifier);
                        BoxAlignment center = Alignment.center;
                        float spacing = 4;
                        ModifierChain endPadded = ModifierUtils.paddingSides(ModifierUtils.paddingSides(composeModifier, 0.0F, 0.0F, spacing, 0.0F, 11), 0.0F, 0.0F, spacing, 0.0F, 11);
                        // Profile box centres and layers its two children: the profile image and
                        // the arrow badge.
                        BoxMeasurePolicy boxMeasurePolicy = BoxLayouts.boxMeasurePolicy(center, false);
                        int boxHash = Long.hashCode(composerImpl.compoundKeyHash);
                        EvaluationScope boxLocalMap = composerImpl.currentCompositionLocalMap();
                        ModifierChain boxModifier = androidx.compose.ui.b.c(composer, endPadded);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        AppUiUtils.set(composer, boxMeasurePolicy, setMeasurePolicy);
                        AppUiUtils.set(composer, boxLocalMap, setLocalMap);
                        NodeUpdater.updateKeyHash(boxHash, composer, setKeyHash, composer, nodeUpdate);
                        AppUiUtils.set(composer, boxModifier, setModifier);
                        androidx.compose.ui.graphics.painter.a profilePainter = ButtonBar.painterResource(DrawableIds.ic_pp, composer, 0);
                        // Profile image is sized 36 and clipped to a circle.
                        ModifierChain sized = SizeModifiers.size(composeModifier, 36);
                        CornerShape circle = RoundedShape.circle;
                        ModifierChain clipped = ScreenLauncher.clip(sized, circle);
                        // ActionLambda(navAction, 13) is rebuilt only when changedInstance sees a
                        // different onNavClick instance than last pass, or nothing is stored.
                        // Otherwise the stored wrapper is reused, so the clickable keeps receiving
                        // the same lambda.
                        composerImpl.startReplaceGroup(5004770);
                        Function0 navAction = this.onNavClick;
                        boolean changed = composerImpl.changedInstance(navAction);
                        Object clickAction = composerImpl.rememberedValue();
                        if (changed || clickAction == empty) {
                            clickAction = new ActionLambda(navAction, 13);
                            composerImpl.updateRememberedValue(clickAction);
                        }
                        Function0 function = (Function0) clickAction;
                        composerImpl.endGroup(false);
                        ModifierChain profileModifier = Clickables.clickable(clipped, false, null, null, function, 15);
                        int stable = androidx.compose.ui.graphics.painter.a.$stable;
                        int painterFlags = stable | 0x30;
                        ComposeScreens.image(profilePainter, "Profile", profileModifier, null, null, 0.0F, composer, painterFlags, 120);
                        BoxAlignment centerEnd = Alignment.centerEnd;
                        // Arrow badge box is aligned to the profile box's centre-end, offset by 6,
                        // sized 18 and clipped to a circle, with its 16-size arrow image centred
                        // inside.
                        ModifierChain arrowBoxModifier = ScreenLauncher.clip(SizeModifiers.size(OffsetModifiers.offset(layoutModifierFactory.align(composeModifier, centerEnd), 6, 0.0F, 2), 18), circle);
                        BoxMeasurePolicy arrowBoxPolicy = BoxLayouts.boxMeasurePolicy(center, false);
                        int arrowHash = Long.hashCode(composerImpl.compoundKeyHash);
                        EvaluationScope arrowLocalMap = composerImpl.currentCompositionLocalMap();
                        ModifierChain arrowMaterialized = androidx.compose.ui.b.c(composer, arrowBoxModifier);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        AppUiUtils.set(composer, arrowBoxPolicy, setMeasurePolicy);
                        AppUiUtils.set(composer, arrowLocalMap, setLocalMap);
                        NodeUpdater.updateKeyHash(arrowHash, composer, setKeyHash, composer, nodeUpdate);
                        AppUiUtils.set(composer, arrowMaterialized, setModifier);
                        androidx.compose.ui.graphics.painter.a arrowPainter = ButtonBar.painterResource(DrawableIds.ic_connect_card_arrow, composer, 0);
                        // cornerRadius (16) first sizes the arrow image and later sets the pill's
                        // corner radius.
                        float cornerRadius = 16;
                        ComposeScreens.image(arrowPainter, "Show options", SizeModifiers.size(composeModifier, cornerRadius), null, null, 0.0F, composer, stable | 0x1b0, 120);
                        // Closes the arrow box, then the profile box; the outer row stays open for
                        // the pill.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(true);
                        Pair[] pairs = new Pair[4];
                        Float firstStop = 0.0F;
                        CompositionLocalKey compositionLocalKey = AppThemeKt.localColors;
                        long firstColorValue = ((ThemeColors) composerImpl.consume(compositionLocalKey)).background();
                        Color firstColor = new Color(firstColorValue);
                        pairs[0] = new Pair<>(firstStop, firstColor);
                        Float secondStop = 0.25F;
                        long secondColorValue = ((ThemeColors) composerImpl.consume(compositionLocalKey)).gradientMiddle();
                        Color secondColor = new Color(secondColorValue);
                        pairs[1] = new Pair<>(secondStop, secondColor);
                        Float thirdStop = 0.75F;
                        long thirdColorValue = ((ThemeColors) composerImpl.consume(compositionLocalKey)).gradientMiddle();
                        Color thirdColor = new Color(thirdColorValue);
                        pairs[2] = new Pair<>(thirdStop, thirdColor);
                        Float lastStop = 1.0F;
                        long lastColorValue = ((ThemeColors) composerImpl.consume(compositionLocalKey)).background();
                        Color lastColor = new Color(lastColorValue);
                        pairs[3] = new Pair<>(lastStop, lastColor);
                        Brushes.gradient(pairs);
                        // Opened unconditionally, as in kind 0, so the slot after the profile box
                        // keeps one key whether or not the pill shows.
                        composerImpl.startReplaceGroup(2073192593);
                        if (showUpgrade || isPro) {
                            ModifierChain fillWidth = SizeModifiers.fillMaxWidth(composeModifier, 1.0F);
                            BoxMeasurePolicy upgradeBoxPolicy = BoxLayouts.boxMeasurePolicy(Alignment.topStart, false);
                            int upgradeBoxHash = Long.hashCode(composerImpl.compoundKeyHash);
                            EvaluationScope upgradeBoxLocalMap = composerImpl.currentCompositionLocalMap();
                            ModifierChain upgradeBoxModifier = androidx.compose.ui.b.c(composer, fillWidth);
                            composerImpl.startNode();
                            if (composerImpl.inserting) {
                                composerImpl.createNode(constructor);
                            } else {
                                composerImpl.useNode();
                            }
                            AppUiUtils.set(composer, upgradeBoxPolicy, setMeasurePolicy);
                            AppUiUtils.set(composer, upgradeBoxLocalMap, setLocalMap);
                            NodeUpdater.updateKeyHash(upgradeBoxHash, composer, setKeyHash, composer, nodeUpdate);
                            AppUiUtils.set(composer, upgradeBoxModifier, setModifier);
                            VerticalAlignment centerVertically = Alignment.centerVertically;
                            HorizontalArrangement centerArrangement = Arrangement.center;
                            // Same pill shape as kind 0: 34 high, centre-end aligned, clipped to
                            // radius 16.
                            ModifierChain clippedButton = ScreenLauncher.clip(SizeModifiers.height(layoutModifierFactory.align(composeModifier, centerEnd), 34), RoundedShape.rounded(cornerRadius));
                            long backgroundColor;
                            // Each color branch has its own replace group with a distinct key, so
                            // flipping isSelected swaps the group rather than reusing the other
                            // branch's slots. Selected gives background fill, selectedBorder and
                            // primaryText; unselected gives accent fill, accentBorder and
                            // accentText.
                            if (isSelected) {
                                composerImpl.startReplaceGroup(-1221175477);
                                backgroundColor = ((ThemeColors) composerImpl.consume(compositionLocalKey)).background();
                                composerImpl.endGroup(false);
                            } else {
                                composerImpl.startReplaceGroup(-1221172579);
                                backgroundColor = ((ThemeColors) composerImpl.consume(compositionLocalKey)).accent();
                                composerImpl.endGroup(false);
                            }
                            ModifierChain withBackground = AppUiUtils.withBackground(clippedButton, backgroundColor, ComposeUtils.rectangleShape);
                            float borderWidth = (float) 1.5;
                            long borderColor;
                            if (isSelected) {
                                composerImpl.startReplaceGroup(-1221165414);
                                borderColor = ((ThemeColors) composerImpl.consume(compositionLocalKey)).selectedBorder();
                                composerImpl.endGroup(false);
                            } else {
                                composerImpl.startReplaceGroup(-1221163042);
                                borderColor = ((ThemeColors) composerImpl.consume(compositionLocalKey)).accentBorder();
                                composerImpl.endGroup(false);
                            }
                            // Border, clickable and padding are chained as in kind 0, but with the
                            // colors chosen above.
                            ModifierChain upgradeModifier = ModifierUtils.paddingSymmetric(Clickables.clickable(ComposeUtils.border(withBackground, borderWidth, borderColor, RoundedShape.rounded(cornerRadius)), false, null, null, this.onUpgradeClick, 15), 9, 0.0F,
                                    2);
                            RowMeasurePolicy upgradeRowPolicy = RowLayouts.rowMeasurePolicy(centerArrangement, centerVertically, composer, 54);
                            int upgradeRowHash = Long.hashCode(composerImpl.compoundKeyHash);
                            EvaluationScope upgradeRowLocalMap = composerImpl.currentCompositionLocalMap();
                            ModifierChain upgradeMaterialized = androidx.compose.ui.b.c(composer, upgradeModifier);
                            composerImpl.startNode();
                            if (composerImpl.inserting) {
                                composerImpl.createNode(constructor);
                            } else {
                                composerImpl.useNode();
                            }
                            AppUiUtils.set(composer, upgradeRowPolicy, setMeasurePolicy);
                            AppUiUtils.set(composer, upgradeRowLocalMap, setLocalMap);
                            NodeUpdater.updateKeyHash(upgradeRowHash, composer, setKeyHash, composer, nodeUpdate);
                            AppUiUtils.set(composer, upgradeMaterialized, setModifier);
                            ComposeScreens.image(ButtonBar.painterResource(DrawableIds.ic_crown, composer, 0), "Upgrade", null, null, null, 0.0F, composer, painterFlags, 124);
                            ErrorHelper.spacer(composer, SizeModifiers.width(composeModifier, spacing));
                            String upgradeText = AppHelpers.stringResource(composer, StringResources.upgrade);
                            FontFamily2 fontFamily = Typography.fontFamily;
                            FontStyleKind fontStyleKind = FontStyleKind.semiBold;
                            long fontSize = ComposeUtils.sp(13);
                            long textColor;
                            if (isSelected) {
                                composerImpl.startReplaceGroup(-1692366104);
                                textColor = ((ThemeColors) composerImpl.consume(compositionLocalKey)).primaryText();
                                composerImpl.endGroup(false);
                            } else {
                                composerImpl.startReplaceGroup(-1692363549);
                                textColor = ((ThemeColors) composerImpl.consume(compositionLocalKey)).accentText();
                                composerImpl.endGroup(false);
                            }
                            androidx.compose.material3.U.b(upgradeText, null, textColor, fontSize, null, fontStyleKind, fontFamily, 0L, null, null, 0L, 0, false,
                                    0, 0, null, null, composer, 199680, 0, 130962);
                            // Closes the pill row, its box, the replace group and finally the
                            // outer row.
                            composerImpl.endGroup(true);
                            composerImpl.endGroup(true);
                        }
                        composerImpl.endGroup(false);
                        composerImpl.endGroup(true);
                    }
                    return Unit.a;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ComposerImpl skipComposer;
                    if ((((Number) obj2).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) composer).getSkipping()) {
                        skipComposer.skipToGroupEnd();
                    } else {
                        float barHeight = TopBarDefaults.height;
                        // Colors come from TopBarDefaults.topBarColors given a transparent color.
                        TopBarColors colors = TopBarDefaults.topBarColors(Color.transparent, 0L, composer, 30);
                        androidx.compose.runtime.internal.a titleContent = TopBarTitleContent.content;
                        boolean selected = this.isSelected;
                        boolean upgradeVisible = this.showUpgrade;
                        boolean pro = this.isPro;
                        Function0 navAction = this.onNavClick;
                        // Passes TopBarTitleContent.content and two lambdas remembered by
                        // ComposableLambdas.rememberLambda under fixed keys:
                        // TopBarNavigationContent with kind 4 and TopBarActionsContent with kind
                        // 2.
                        androidx.compose.material3.b.b(titleContent, null, ComposableLambdas.rememberLambda(430820548, new TopBarNavigationContent(upgradeVisible, pro, navAction, selected, 4), composer),
                                ComposableLambdas.rememberLambda(565274107, new TopBarActionsContent(upgradeVisible, onUpgradeClick, 2), composer), 0.0F, null, colors, composer, 3462, 178);
                    }
                    return Unit.a;
                }
            // Reached for kind 3 and any other value outside 0 to 2.
            default:
                {
                    Composer composer = (Composer) obj;
                    ComposerImpl skipComposer;
                    if ((((Number) obj2).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) composer).getSkipping()) {
                        skipComposer.skipToGroupEnd();
                    } else {
                        // Same call as kind 2 but with SecondaryTopBarTitleContent.content and
                        // nested kinds 5 and 3, each under its own rememberLambda key.
                        androidx.compose.runtime.internal.a titleContent = SecondaryTopBarTitleContent.content;
                        boolean selected = this.isSelected;
                        boolean upgradeVisible = this.showUpgrade;
                        boolean pro = this.isPro;
                        Function0 navAction = this.onNavClick;
                        androidx.compose.runtime.internal.a navigationContent = ComposableLambdas.rememberLambda(-908271886, new TopBarNavigationContent(upgradeVisible, pro, navAction, selected, 5), composer);
                        androidx.compose.runtime.internal.a actionsContent = ComposableLambdas.rememberLambda(-947007127, new TopBarActionsContent(upgradeVisible, onUpgradeClick, 3), composer);
                        float barHeight = TopBarDefaults.height;
                        androidx.compose.material3.b.b(titleContent, null, navigationContent, actionsContent, 0.0F, null, TopBarDefaults.topBarColors(Color.transparent, 0L, composer, 30), composer, 3462,
                                178);
                    }
                    return Unit.a;
                }
        }
    }
}
