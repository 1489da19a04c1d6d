/*
 * Composable body for the lower part of a login screen. A full-width column holds an optional
 * "continue with" row with the Google button, a row with an "already have an account" hint and a
 * clickable log-in link, and a version caption. The Composer and change flags arrive as the two
 * invoke arguments. Each layout node is opened as a reusable node, created or reused, given its
 * measure policy, locals, key hash and modifier in that order, and closed with endGroup(true).
 * Click actions are remembered and rebuilt only when their inputs change, and both buttons are
 * disabled while loading is true.
 */
package alnolia;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginScreenContent implements Function2 {
    public final Context context;
    /**
     * While true, both the Google button and the log-in link are disabled.
     */
    public final boolean loading;
    public final Function0 onGoogleSignIn;
    public final Function0 onLogIn;
    /**
     * When false, the "continue with" row, the Google button and the column's 60 of horizontal
     * padding are all left out.
     */
    public final boolean showGoogleSignIn;
    /**
     * Used only as an argument to GoogleSignInAction.
     */
    public final ConnectDialogState uiState;

    public LoginScreenContent(boolean z, boolean z2, Context context, Function0 function0, ConnectDialogState connectDialogState, Function0 function02) {
        this.showGoogleSignIn = z;
        this.loading = z2;
        this.context = context;
        this.onGoogleSignIn = function0;
        this.uiState = connectDialogState;
        this.onLogIn = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int f = ((Number) obj2).intValue();
        VerticalAlignment verticalAlignment = Alignment.centerVertically;
        ComposerImpl composerImpl;
        // When the low two flag bits equal 2 and the composer reports it may skip, the previous
        // output is kept and nothing below runs.
        if ((f & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ComposeModifier composeModifier = ComposeModifier.EMPTY;
            // Column modifier: full width, clipped to bounds, 16 of bottom padding, plus 60 of
            // horizontal padding only when the Google section shows.
            ModifierChain modifierChainJ = ClipModifiers.clipToBounds(SizeModifiers.fillMaxWidth(composeModifier, 1.0f));
            float f3 = 16;
            ModifierChain modifierChainO = ModifierUtils.padding(modifierChainJ, 0.0f, 0.0f, 0.0f, f3, 7);
            boolean showGoogleSignIn = this.showGoogleSignIn;
            ModifierChain modifierChainI = modifierChainO.then(showGoogleSignIn ? ModifierUtils.paddingSymmetric(composeModifier, 60, 0.0f, 2) : composeModifier);
            HorizontalAlignment horizontalAlignment = Alignment.centerHorizontally;
            ColumnMeasurePolicy columnMeasurePolicy = ColumnLayout.measurePolicy(Arrangement.top, horizontalAlignment, composer, 48);
            ComposerImpl composerImpl2 = (ComposerImpl) composer;
            // The key hash and current locals are read before the node is opened, then written
            // into it by the setters that follow.
            int iHashCode = Long.hashCode(composerImpl2.compoundKeyHash);
            EvaluationScope evaluationScopeM = composerImpl2.currentLocals();
            ModifierChain modifierChainC = androidx.compose.ui.b.c(composer, modifierChainI);
            Function0 function0 = androidx.compose.ui.node.d.b;
            composerImpl2.startReusableNode();
            // While inserting, a new node is created from function0. On recomposition the existing
            // node is reused and only the setters below update it.
            if (composerImpl2.inserting) {
                composerImpl2.createNode(function0);
            } else {
                composerImpl2.useNode();
            }
            Function2 setMeasurePolicy = androidx.compose.ui.node.d.f;
            NodeUpdater.set(composer, columnMeasurePolicy, setMeasurePolicy);
            Function2 setLocals = androidx.compose.ui.node.d.e;
            NodeUpdater.set(composer, evaluationScopeM, setLocals);
            Integer keyHash = iHashCode;
            Function2 setKeyHash = androidx.compose.ui.node.d.g;
            NodeUpdater.setIfChanged(composer, keyHash, setKeyHash);
            Function1 applyUpdate = androidx.compose.ui.node.d.h_2;
            NodeUpdater.update(composer, applyUpdate);
            Function2 setModifier = androidx.compose.ui.node.d.d;
            NodeUpdater.set(composer, modifierChainC, setModifier);
            // Replace group around the optional Google section, so that section can appear or
            // vanish between compositions. It is closed after the if, whether or not the section
            // ran.
            composerImpl2.startReplaceGroup(1850192635);
            ComposerEmptyKey composerEmptyKey = ComposerEmpty.EMPTY;
            boolean loading = this.loading;
            if (showGoogleSignIn) {
                ModifierChain modifierChainA = SizeModifiers.fillMaxWidth(composeModifier, 1.0f);
                RowMeasurePolicy rowMeasurePolicyA2 = RowLayout.measurePolicy(Arrangement.center, verticalAlignment, composer, 54);
                int iHashCode2 = Long.hashCode(composerImpl2.compoundKeyHash);
                EvaluationScope evaluationScopeM2 = composerImpl2.currentLocals();
                ModifierChain modifierChainC2 = androidx.compose.ui.b.c(composer, modifierChainA);
                composerImpl2.startReusableNode();
                if (composerImpl2.inserting) {
                    composerImpl2.createNode(function0);
                } else {
                    composerImpl2.useNode();
                }
                NodeUpdater.set(composer, rowMeasurePolicyA2, setMeasurePolicy);
                NodeUpdater.set(composer, evaluationScopeM2, setLocals);
                InlineHelpers.setHashAndUpdate(iHashCode2, composer, setKeyHash, composer, applyUpdate);
                NodeUpdater.set(composer, modifierChainC2, setModifier);
                // A weight of 1 passes the positive check and stays under Float.MAX_VALUE, so each
                // RowWeightScope gets weight 1 and fill true.
                if (1.0f <= 0.0d) {
                    ArgumentChecks.fail("invalid weight; must be greater than zero");
                }
                RowWeightScope rowWeightScope = new RowWeightScope(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true);
                ThemeLocal localColors = AppThemeKt.localColors;
                // The divider colour is read from the theme's local colours. It is passed together
                // with 0.5 and a weight scope on each side of the title text.
                long dividerColor = ((ThemeColors) composerImpl2.consume(localColors)).getDividerColor();
                float f5 = (float) 0.5;
                androidx.compose.material3.f.e(rowWeightScope, f5, dividerColor, composer, 48, 0);
                // Title text gets 16 of horizontal padding, the title colour and the titleLarge
                // style.
                ModifierChain modifierChainM = ModifierUtils.paddingSymmetric(composeModifier, f3, 0.0f, 2);
                String stringResource = AppHelpers.getStringResource(composer, StringResources.continue_with);
                TextStyle textStyle = Typography.titleLarge.titleLarge;
                androidx.compose.material3.U.b(stringResource, modifierChainM, ((ThemeColors) composerImpl2.consume(localColors)).getTitleColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528);
                if (1.0f <= 0.0d) {
                    ArgumentChecks.fail("invalid weight; must be greater than zero");
                }
                androidx.compose.material3.f.e(new RowWeightScope(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), f5, ((ThemeColors) composerImpl2.consume(localColors)).getDividerColor(), composer, 48, 0);
                // Closes the row node opened at the start of the Google section.
                composerImpl2.endGroup(true);
                // A 16-high spacer separates the title row from the Google button, and a 25-high
                // one follows the button.
                ErrorHelper.spacer(composer, SizeModifiers.height(composeModifier, f3));
                String stringResource2 = AppHelpers.getStringResource(composer, StringResources.google);
                androidx.compose.ui.graphics.painter.a aVarQ = ButtonBar.painterResource(DrawableIds.google_icon, composer, 0);
                boolean z = !loading;
                composerImpl2.startReplaceGroup(-1746271574);
                Context context = this.context;
                // The remembered Google action is rebuilt when context or onGoogleSignIn changes,
                // or when the slot still holds the empty marker on first composition. uiState is
                // not part of the check, so a new uiState on its own keeps the old action.
                boolean changedContext = composerImpl2.changedInstance(context);
                Function0 onGoogleSignIn = this.onGoogleSignIn;
                boolean changed = changedContext | composerImpl2.changed(onGoogleSignIn);
                Object objO = composerImpl2.rememberedValue();
                if (changed || objO == composerEmptyKey) {
                    objO = new GoogleSignInAction(context, onGoogleSignIn, this.uiState, 2);
                    composerImpl2.updateRememberedValue(objO);
                }
                Function0 function = (Function0) objO;
                composerImpl2.endGroup(false);
                // The button gets the Google label and icon and is enabled only when not loading.
                ProviderButton.draw(stringResource2, aVarQ, z, function, null, composer, androidx.compose.ui.graphics.painter.a.$stable << 3, 16);
                ErrorHelper.spacer(composer, SizeModifiers.height(composeModifier, 25));
            }
            composerImpl2.endGroup(false);
            // Log-in row: full width, content centred horizontally and vertically, with its node
            // built the same way as the column.
            ModifierChain modifierChainB = SizeModifiers.fillMaxWidth(composeModifier, 1.0f);
            RowMeasurePolicy rowMeasurePolicyA3 = RowLayout.measurePolicy(Arrangement.center, verticalAlignment, composer, 54);
            int iHashCode3 = Long.hashCode(composerImpl2.compoundKeyHash);
            EvaluationScope evaluationScopeM3 = composerImpl2.currentLocals();
            ModifierChain modifierChainC3 = androidx.compose.ui.b.c(composer, modifierChainB);
            composerImpl2.startReusableNode();
            if (composerImpl2.inserting) {
                composerImpl2.createNode(function0);
            } else {
                composerImpl2.useNode();
            }
            NodeUpdater.set(composer, rowMeasurePolicyA3, setMeasurePolicy);
            NodeUpdater.set(composer, evaluationScopeM3, setLocals);
            InlineHelpers.setHashAndUpdate(iHashCode3, composer, setKeyHash, composer, applyUpdate);
            NodeUpdater.set(composer, modifierChainC3, setModifier);
            String stringResource = AppHelpers.getStringResource(composer, StringResources.already_have_an_account);
            FontFamily interFamily = Typography.interFamily;
            FontStyleKind regular = FontStyleKind.regular;
            // Hint text uses 13 for both font size and line height, regular weight, the Inter
            // family and the hint colour.
            long fontSize = ComposeUtils.packIntFloat(13);
            long lineHeight = ComposeUtils.packIntFloat(13);
            ThemeLocal localColors = AppThemeKt.localColors;
            androidx.compose.material3.U.b(stringResource, null, ((ThemeColors) composerImpl2.consume(localColors)).getHintColor(), fontSize, null, regular, interFamily, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer, 199680, 6, 129938);
            // The link is clipped to a rounded shape of radius 8, then made clickable. Padding of
            // 2 comes after clickable, so that padding sits inside the clickable area.
            ModifierChain modifierChainI2 = ScreenLauncher.clip(composeModifier, RoundedShape.withRadius(8));
            boolean z2 = !loading;
            composerImpl2.startReplaceGroup(5004770);
            Function0 onLogIn = this.onLogIn;
            // The remembered log-in action is rebuilt only when onLogIn changes or nothing has
            // been stored yet.
            boolean changedLogIn = composerImpl2.changed(onLogIn);
            Object objO2 = composerImpl2.rememberedValue();
            if (changedLogIn || objO2 == composerEmptyKey) {
                objO2 = new ActionInvoker(onLogIn, 2);
                composerImpl2.updateRememberedValue(objO2);
            }
            Function0 function2 = (Function0) objO2;
            composerImpl2.endGroup(false);
            ModifierChain modifierChainK = ModifierUtils.paddingAll(ClickableModifiers.clickable(modifierChainI2, z2, null, null, function2, 14), 2);
            composerImpl2.startReplaceGroup(1709503707);
            // The link text is a one-span annotated string, with a regular-weight style pushed
            // around log_in_text. The pop in finally keeps the style stack balanced even if the
            // string lookup throws.
            AnnotatedStringBuilder annotatedStringBuilder = new AnnotatedStringBuilder();
            composerImpl2.startReplaceGroup(1709505382);
            int iF = annotatedStringBuilder.pushStyle(new SpanStyle(0L, 0L, regular, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531));
            try {
                annotatedStringBuilder.append(AppHelpers.getStringResource(composer, StringResources.log_in_text));
            } finally {
                annotatedStringBuilder.pop(iF);
            }
            composerImpl2.endGroup(false);
            TextEvent textEventG = annotatedStringBuilder.build();
            composerImpl2.endGroup(false);
            FontStyleKind bold = FontStyleKind.bold;
            long linkFontSize = ComposeUtils.packIntFloat(14);
            long linkLineHeight = ComposeUtils.packIntFloat(14);
            // The link uses 14 for size and line height, bold weight and the link colour.
            androidx.compose.material3.U.c(textEventG, modifierChainK, ((ThemeColors) composerImpl2.consume(localColors)).getLinkColor(), linkFontSize, null, bold, interFamily, 0L, null, null, linkLineHeight, 0, false, 0, 0, null, null, null, composer, 199680, 6, 261008);
            // Closes the log-in row node.
            composerImpl2.endGroup(true);
            // A 12-high spacer, then a caption built from the version string resource and a fixed
            // version number. It uses 11 size and line height, light weight, the divider colour
            // and 16 of horizontal padding.
            ErrorHelper.spacer(composer, SizeModifiers.height(composeModifier, 12));
            ModifierChain modifierChainM2 = ModifierUtils.paddingSymmetric(composeModifier, f3, 0.0f, 2);
            String stringResource4 = AppHelpers.getStringResource(composer, StringResources.version);
            String strN = ComposerUtils.concat(stringResource4, " 6.1.17");
            long versionColor = ((ThemeColors) composerImpl2.consume(localColors)).getDividerColor();
            long jPackIntFloat = ComposeUtils.packIntFloat(11);
            long versionLineHeight = ComposeUtils.packIntFloat(11);
            androidx.compose.material3.U.b(strN, modifierChainM2, versionColor, jPackIntFloat, null, FontStyleKind.light, interFamily, 0L, null, null, versionLineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 129936);
            // Closes the outer column node.
            composerImpl2.endGroup(true);
        }
        // Unit is returned on both the skipped path and the composed path.
        return Unit.INSTANCE;
    }
}
