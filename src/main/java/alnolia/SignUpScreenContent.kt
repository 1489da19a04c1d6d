/*
 * Draws the sign-up screen as a three-argument content lambda that receives content padding, the
 * composer and change flags. It emits an outer scrolling column holding an inner padded column
 * with the form card, a password-rule panel shown only while the password is non-empty, the
 * sign-up button and, on small screens, a divider and a Google button. After both columns close,
 * it adds up to two bottom sheets, two error dialogs and a connectivity dialog as siblings of the
 * outer column. Input text, visibility toggles, rule flags and connectivity live in
 * MutableObservableState holders that are passed in and handed on to the form fields and click
 * actions. Every group or node started here must be closed by a matching endGroup in the same
 * nesting order, or the composer's recorded structure goes out of step.
 */
package alnolia

import android.content.Context

/**
 * Scaffold content lambda of the sign-up screen: the form card, the password rules,
 * the sign-up and Google buttons, the bottom sheets and the error / connectivity dialogs.
 */
class SignUpScreenContent(
    @JvmField val showSheet: Boolean,
    @JvmField val errorMessage: String?,
    @JvmField val alternateErrorMessage: String?,
    @JvmField val isLargeScreen: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val focusManager: androidx.compose.ui.focus.b,
    @JvmField val deviceId: String?,
    @JvmField val deviceModel: String?,
    @JvmField val deviceBrand: String?,
    @JvmField val osVersion: String?,
    @JvmField val appVersion: String?,
    @JvmField val platform: String?,
    @JvmField val countryCode: String?,
    @JvmField val ipAddress: String?,
    @JvmField val timezone: String?,
    @JvmField val language: String?,
    @JvmField val referrer: String?,
    @JvmField val context: Context,
    @JvmField val onSignUpRequest: Function2<Any?, Any?, Any?>,
    @JvmField val onGoogleSignIn: Function0<Any?>,
    @JvmField val emailInput: MutableObservableState,
    @JvmField val emailInputError: MutableObservableState,
    @JvmField val confirmPasswordInput: MutableObservableState,
    @JvmField val password: MutableObservableState,
    @JvmField val passwordVisibility: MutableObservableState,
    @JvmField val confirmPasswordVisibility: MutableObservableState,
    @JvmField val termsAccepted: MutableObservableState,
    @JvmField val hasMinLength: MutableObservableState,
    @JvmField val hasUpperCase: MutableObservableState,
    @JvmField val hasSpecialChar: MutableObservableState,
    @JvmField val hasNumber: MutableObservableState,
    @JvmField val hasInternet: MutableObservableState,
    @JvmField val onDismissSheet: Function0<Any?>,
    @JvmField val sheetState: androidx.compose.material3.J,
    @JvmField val scope: SheetScope,
    @JvmField val onSheetConfirm: Function0<Any?>,
    @JvmField val sheetEnabled: Boolean,
    @JvmField val showSecondSheet: MutableObservableState,
    @JvmField val onSecondSheetSelect: Function1<Any?, Any?>,
    @JvmField val secondSheetSelection: MutableObservableState,
    @JvmField val onErrorDismiss: Function0<Any?>,
    @JvmField val onGetSupport: Function0<Any?>,
    @JvmField val onAlternateErrorDismiss: Function0<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

    // Emits or skips the whole tree and always returns Unit. p1 must be the content padding, p2
    // the composer and p3 a number whose bits describe whether p1 changed since the last pass.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValues = p1 as ContentPadding
        val composer = p2 as UiComposer
        val changedFlags = (p3 as Number).toInt()
        val boxAlignment = Alignments.boxContentAlignment
        val verticalAlignment = Alignments.rowVerticalAlignment
        val composerImpl = composer as UiComposerImpl
        // When the caller left the two padding bits (mask 6) empty, the composer is asked itself:
        // 4 marks the padding as changed, 2 as unchanged. Example: p3 = 16 with the same padding
        // as before gives dirty = 18; a new padding gives 20.
        val dirty = if ((changedFlags and 6) == 0) {
            changedFlags or (if (composerImpl.changed(paddingValues)) 4 else 2)
        } else {
            changedFlags
        }
        // 0x13 keeps bits 1, 2 and 16. Only the pattern 18 (padding unchanged, bit 16 set, bit 1
        // clear) allows a skip, and only while the composer is skipping. Example: 18 and 0x13 = 18
        // skips, while 20 and 0x13 = 16 redraws.
        if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            // ── Outer scrollable column ──────────────────────────────────────────
            val fillMaxSize = SizeModifiers.fillMaxSize
            // The scroll modifier is chained before the padding, so the padding is part of the
            // scrolled content and moves with it.
            val columnModifier = PaddingModifiers.withPaddingValues(
                ScrollModifiers.verticalScroll(fillMaxSize, ScrollModifiers.rememberScrollState(composer), true),
                paddingValues
            )
            val topArrangement = Arrangements.top
            val startAlignment = Alignments.columnHorizontalAlignment
            val columnPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentLocalMap()
            val materialized = androidx.compose.ui.b.c(composer, columnModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            // Creates the column's node on first insertion and reuses the existing node otherwise.
            // The writes that follow (measure policy, locals, key hash, apply callback, modifier)
            // go in the same fixed order for every node in this method.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.d.f
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.d.e
            NodeUpdater.set(composer, localMap, setLocalMap)
            val setKeyHash = androidx.compose.ui.node.d.g
            NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
            val applyModifier = androidx.compose.ui.node.d.h_2
            NodeUpdater.applyCallback(composer, applyModifier)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdater.set(composer, materialized, setModifier)

            // ── Inner column with horizontal padding ─────────────────────────────
            val horizontalPadding = if (isLargeScreen) 60f else 16f
            // Every child modifier below starts from this same empty base.
            val modifier = EmptyModifier.instance
            val innerModifier = PaddingModifiers.paddingSymmetric(modifier, horizontalPadding, 0.0f, 2)
            val innerPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val innerKeyHash = composerImpl.compoundKeyHash.hashCode()
            val innerLocalMap = composerImpl.currentLocalMap()
            val innerMaterialized = androidx.compose.ui.b.c(composer, innerModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, innerPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, innerLocalMap, setLocalMap)
            // Does in one call the key-hash and apply-callback writes that the outer column makes
            // as two separate calls.
            NodeUpdaterHelper.setKeyHashAndApply(innerKeyHash, composer, setKeyHash, composer, applyModifier)
            NodeUpdater.set(composer, innerMaterialized, setModifier)
            val smallSpacing = 8f
            // Opens the form with an 8-high gap across the full width.
            SpacerLayout.spacer(composer, SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), smallSpacing))

            // ── Form card ────────────────────────────────────────────────────────
            val mediumSpacing = 12f
            val cardShape = RoundedShapes.rounded(mediumSpacing)
            val colorSchemeKey = ThemeLocals.localColorScheme
            // Colors come from the theme's color scheme read through consume, so the card follows
            // whatever scheme is current at this point in the tree.
            val cardColors = CardStyles.colors(
                (composerImpl.consume(colorSchemeKey) as AppColorScheme).cardBackground(), composer, 0
            )
            val cardElevation = CardStyles.elevation(1, 62)
            // Passed as the bottom side only, separating the card from the rule panel or button
            // below it.
            val cardBottomPadding = if (isLargeScreen) 24f else 16f
            val cardModifier = PaddingModifiers.paddingSides(modifier, 0.0f, 0.0f, 0.0f, cardBottomPadding, 7)
            // Gets the same state holders that this class holds, so the fields and the rules panel
            // below read and write one shared set of values.
            val formFields = SignUpFormFields(
                isLargeScreen, focusManager, emailInput, emailInputError, confirmPasswordInput, password,
                passwordVisibility, confirmPasswordVisibility, termsAccepted, hasMinLength, hasUpperCase,
                hasSpecialChar, hasNumber
            )
            // Receives the bottom-padded modifier, the 12-radius rounded shape, the theme colors
            // and the fields lambda, remembered under a fixed key, as its content.
            androidx.compose.material3.f.b(
                cardModifier, cardShape, cardColors, cardElevation, null,
                ComposableLambdas.rememberLambda(1569258113, formFields, composer), composer, 196608, 16
            )
            // True only when all four flags are true. It is computed once per pass and used for
            // both the strength color and the label. Example: three flags true and hasNumber false
            // gives false.
            val allRulesMet = hasMinLength.getValue() as Boolean && hasUpperCase.getValue() as Boolean &&
                hasSpecialChar.getValue() as Boolean && hasNumber.getValue() as Boolean

            // ── Password strength and rules ──────────────────────────────────────
            composerImpl.startReplaceGroup(33284228)
            // An empty password shows no rules at all. A single typed character brings up the
            // whole panel with every unmet rule.
            if ((password.getValue() as String).length > 0) {
                val rulesPadding = 16f
                val strengthModifier = PaddingModifiers.paddingSides(
                    SizeModifiers.fillMaxWidth(modifier, 1.0f), rulesPadding, 0.0f, rulesPadding,
                    if (isLargeScreen) 16f else mediumSpacing, 2
                )
                // Space-between places the heading at the start of the row and the strength label
                // at the end.
                val strengthRowPolicy = RowLayout.rowMeasurePolicy(Arrangements.spaceBetween, verticalAlignment, composer, 54)
                val strengthKeyHash = composerImpl.compoundKeyHash.hashCode()
                val strengthLocalMap = composerImpl.currentLocalMap()
                val strengthMaterialized = androidx.compose.ui.b.c(composer, strengthModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.set(composer, strengthRowPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, strengthLocalMap, setLocalMap)
                NodeUpdaterHelper.setKeyHashAndApply(strengthKeyHash, composer, setKeyHash, composer, applyModifier)
                NodeUpdater.set(composer, strengthMaterialized, setModifier)
                val heading = StringResourceLoader.stringResource(composer, StringIds.password_should_include)
                val typography = Typographies.defaultTypography
                val headingStyle = typography.bodyLarge
                androidx.compose.material3.U.b(
                    heading, null, (composerImpl.consume(colorSchemeKey) as AppColorScheme).primaryText(), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0, 65530
                )
                val strengthColor: Long
                // Each branch opens its own replace group, so switching between the success and
                // error colors swaps a group instead of reusing the other branch's slots. Both
                // branches are closed by the single endGroup after the if.
                if (allRulesMet) {
                    composerImpl.startReplaceGroup(-1159824234)
                    strengthColor = (composerImpl.consume(colorSchemeKey) as AppColorScheme).successColor()
                } else {
                    composerImpl.startReplaceGroup(-1159823052)
                    strengthColor = (composerImpl.consume(colorSchemeKey) as AppColorScheme).errorColor()
                }
                composerImpl.endGroup(false)
                val strengthLabel: String
                if ((password.getValue() as String).length == 0) {
                    composerImpl.startReplaceGroup(-1594675184)
                    composerImpl.endGroup(false)
                    strengthLabel = ""
                } else {
                    val labelId: Int
                    // The label follows the same flag as the color. A password meeting all four
                    // rules reads as strong in the success color, and any missing rule reads as
                    // too weak in the error color.
                    if (allRulesMet) {
                        composerImpl.startReplaceGroup(-1159819059)
                        labelId = StringIds.strong
                    } else {
                        composerImpl.startReplaceGroup(-1159817803)
                        labelId = StringIds.too_weak
                    }
                    strengthLabel = StringResourceLoader.stringResource(composer, labelId)
                    composerImpl.endGroup(false)
                }
                androidx.compose.material3.U.b(
                    strengthLabel, null, strengthColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, typography.labelMedium, composer, 0, 0, 65530
                )
                // endGroup(true) closes the strength row's node, not a replace group.
                composerImpl.endGroup(true)
                composerImpl.startReplaceGroup(33332275)
                // Large screens get an extra 8 of space between the strength row and the rule
                // list.
                if (isLargeScreen) {
                    SpacerLayout.spacer(composer, SizeModifiers.height(modifier, smallSpacing))
                }
                composerImpl.endGroup(false)
                // The plain requirement rows come in a fixed order (length, upper-case letter,
                // number), and each row is given the current value of its own flag. The
                // special-character rule follows as a styled row.
                app.obrevik.vpn.presentation.screens.auth.PasswordRequirements.requirementRow(
                    StringResourceLoader.stringResource(composer, StringIds.at_least_8_characters),
                    hasMinLength.getValue() as Boolean, composer, 0
                )
                app.obrevik.vpn.presentation.screens.auth.PasswordRequirements.requirementRow(
                    StringResourceLoader.stringResource(composer, StringIds.at_least_1_upper_letter),
                    hasUpperCase.getValue() as Boolean, composer, 0
                )
                app.obrevik.vpn.presentation.screens.auth.PasswordRequirements.requirementRow(
                    StringResourceLoader.stringResource(composer, StringIds.at_least_1_number),
                    hasNumber.getValue() as Boolean, composer, 0
                )
                composerImpl.startReplaceGroup(33356583)
                // Builds one styled string: the leading phrase in the default style, then the
                // special-character text in bold with the accent color.
                val builder = StyledTextBuilder()
                builder.append(StringResourceLoader.stringResource(composer, StringIds.at_least_1_special_character_like))
                composerImpl.startReplaceGroup(33361082)
                // pushStyle returns an index, and pop takes that same index to end the span. The
                // span therefore covers only the text appended between the two calls.
                val styleIndex = builder.pushStyle(
                    TextSpanStyle(
                        (composerImpl.consume(colorSchemeKey) as AppColorScheme).accent(), 0L, FontWeights.bold,
                        null, null, null, null, 0L, null, null, null, 0L, null, null, 65530
                    )
                )
                // The finally makes sure the style is popped even if loading the string throws, so
                // the builder is never left with an open span.
                try {
                    builder.append(StringResourceLoader.stringResource(composer, StringIds.special_character))
                } finally {
                    builder.pop(styleIndex)
                }
                composerImpl.endGroup(false)
                // Built only after the pop, so the result holds a closed span over exactly the
                // special-character text.
                val specialCharacterText = builder.build()
                composerImpl.endGroup(false)
                app.obrevik.vpn.presentation.screens.auth.PasswordRequirements.styledRequirementRow(
                    specialCharacterText, hasSpecialChar.getValue() as Boolean, composer, 0
                )
                // Leaves 24 of space on large screens and 12 otherwise between the rule list and
                // the sign-up button.
                SpacerLayout.spacer(composer, SizeModifiers.height(modifier, if (isLargeScreen) 24f else mediumSpacing))
            }
            composerImpl.endGroup(false)

            // ── Sign-up button ───────────────────────────────────────────────────
            val signUpLabel = StringResourceLoader.stringResource(composer, StringIds.sign_up)
            // The same flag is given to the sign-up button and the Google button, so neither can
            // be pressed while loading.
            val buttonEnabled = !isLoading
            composerImpl.startReplaceGroup(-1224400529)
            // The non-short-circuit or makes every changed call run on every pass. This keeps the
            // composer's sequence of recorded comparisons the same whether or not an earlier input
            // changed.
            val signUpInputsChanged = composerImpl.changedInstance(focusManager) or
                composerImpl.changed(deviceId) or
                composerImpl.changed(deviceModel) or
                composerImpl.changed(deviceBrand) or
                composerImpl.changed(osVersion) or
                composerImpl.changed(appVersion) or
                composerImpl.changed(platform) or
                composerImpl.changed(countryCode) or
                composerImpl.changed(ipAddress) or
                composerImpl.changed(timezone) or
                composerImpl.changed(language) or
                composerImpl.changed(referrer) or
                composerImpl.changedInstance(context) or
                composerImpl.changed(onSignUpRequest)
            // The remembered value is the click action from the previous pass, or the empty
            // sentinel on the first pass.
            var signUpAction = composerImpl.rememberedValue()
            val empty = ComposerConstants.empty
            // The action is rebuilt when any listed input changed or none was stored yet.
            // Otherwise the earlier instance is reused, so the button gets a stable click object.
            if (signUpInputsChanged || signUpAction === empty) {
                // The state holders it captures are not part of the key, so a new holder instance
                // alone does not rebuild the action. The cached action keeps the holders it was
                // built with until a listed input changes.
                signUpAction = SignUpClickAction(
                    focusManager, context, onSignUpRequest, emailInput, deviceId, deviceModel, deviceBrand,
                    osVersion, appVersion, password, platform, countryCode, ipAddress, timezone, language,
                    referrer, confirmPasswordInput, emailInputError, confirmPasswordVisibility,
                    passwordVisibility, hasInternet
                )
                composerImpl.updateRememberedValue(signUpAction)
            }
            val onSignUpClick = signUpAction as Function0<*>
            composerImpl.endGroup(false)
            AppButtons.primaryButton(0.0f, 0, 116, composer, null, null, signUpLabel, onSignUpClick, buttonEnabled)

            // ── "Continue with" divider and Google button ────────────────────────
            composerImpl.startReplaceGroup(33427884)
            // The divider row, the Google button and their spacing exist only on small screens,
            // inside one replace group. That group is closed after the if in either case.
            if (!isLargeScreen) {
                SpacerLayout.spacer(composer, SizeModifiers.height(modifier, 32f))
                val dividerRowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val dividerRowPolicy = RowLayout.rowMeasurePolicy(Arrangements.center, verticalAlignment, composer, 54)
                val dividerKeyHash = composerImpl.compoundKeyHash.hashCode()
                val dividerLocalMap = composerImpl.currentLocalMap()
                val dividerMaterialized = androidx.compose.ui.b.c(composer, dividerRowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.set(composer, dividerRowPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, dividerLocalMap, setLocalMap)
                NodeUpdaterHelper.setKeyHashAndApply(dividerKeyHash, composer, setKeyHash, composer, applyModifier)
                NodeUpdater.set(composer, dividerMaterialized, setModifier)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // Each side of the label gets weight 1, so the width left after the padded label
                // is split equally between the two weighted children. Example: a 300-wide row with
                // a 100-wide label and 32 of padding leaves 84 for each side.
                val leftWeight = WeightModifier(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val dividerThickness = 0.5f
                androidx.compose.material3.f.e(
                    leftWeight, dividerThickness, (composerImpl.consume(colorSchemeKey) as AppColorScheme).dividerColor(),
                    composer, 48, 0
                )
                val textPadding = 16f
                // Keeps 16 of space on each side between the label and the weighted children.
                val labelModifier = PaddingModifiers.paddingSymmetric(modifier, textPadding, 0.0f, 2)
                val continueWith = StringResourceLoader.stringResource(composer, StringIds.continue_with)
                val continueStyle = Typographies.defaultTypography.bodyMedium
                androidx.compose.material3.U.b(
                    continueWith, labelModifier, (composerImpl.consume(colorSchemeKey) as AppColorScheme).secondaryText(),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, continueStyle, composer, 48, 0, 65528
                )
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                androidx.compose.material3.f.e(
                    WeightModifier(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), dividerThickness,
                    (composerImpl.consume(colorSchemeKey) as AppColorScheme).dividerColor(), composer, 48, 0
                )
                composerImpl.endGroup(true)
                // Leaves 16 of space between the divider row and the Google button.
                SpacerLayout.spacer(composer, SizeModifiers.height(modifier, textPadding))
                val googleLabel = StringResourceLoader.stringResource(composer, StringIds.google)
                val googleIcon = PainterResources.painterResource(DrawableIds.google_icon, composer, 0)
                composerImpl.startReplaceGroup(-1746271574)
                // The action is rebuilt only when the context or the sign-in callback changes. The
                // hasInternet holder it captures is not a key.
                val googleInputsChanged = composerImpl.changedInstance(context) or composerImpl.changed(onGoogleSignIn)
                var googleAction = composerImpl.rememberedValue()
                if (googleInputsChanged || googleAction === empty) {
                    googleAction = ContextStateAction(context, onGoogleSignIn, hasInternet, 3)
                    composerImpl.updateRememberedValue(googleAction)
                }
                val onGoogleClick = googleAction as Function0<*>
                composerImpl.endGroup(false)
                SocialButtons.socialButton(
                    googleLabel, googleIcon, buttonEnabled, onGoogleClick, null, composer,
                    androidx.compose.ui.graphics.painter.a.`$stable` shl 3, 16
                )
            }
            // Closes, in order, the small-screen group, the inner column's node and the outer
            // column's node. Everything after this point is emitted as a sibling of the outer
            // column, not inside the scroll.
            composerImpl.endGroup(false)
            composerImpl.endGroup(true)
            composerImpl.endGroup(true)

            // ── First bottom sheet ───────────────────────────────────────────────
            composerImpl.startReplaceGroup(326217410)
            // The first sheet is present only while showSheet is true. It sits in a box that fills
            // the whole available size.
            if (showSheet) {
                val boxPolicy = BoxLayout.boxMeasurePolicy(boxAlignment, false)
                val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
                val boxLocalMap = composerImpl.currentLocalMap()
                val boxMaterialized = androidx.compose.ui.b.c(composer, fillMaxSize)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, boxLocalMap, setLocalMap)
                NodeUpdaterHelper.setKeyHashAndApply(boxKeyHash, composer, setKeyHash, composer, applyModifier)
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                val defaultColorInt = PaletteColors.defaultColorInt
                val sheetColor = PaletteColors.sheetContainerColor
                val sheetBase = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                composerImpl.startReplaceGroup(1849434622)
                // Remembered with no keys, so the block is created once on first composition and
                // reused for the life of this group.
                var semanticsBlock = composerImpl.rememberedValue()
                if (semanticsBlock === empty) {
                    semanticsBlock = ModifierConfigLambda(17)
                    composerImpl.updateRememberedValue(semanticsBlock)
                }
                val sheetSemantics = semanticsBlock as Function1<*, *>
                composerImpl.endGroup(false)
                val sheetModifier = SemanticsModifiers.semantics(sheetBase, sheetSemantics)
                // The content gets the shared scope and sheetState along with the dismiss and
                // confirm callbacks and sheetEnabled. It is remembered under a fixed key.
                val sheetContent = ComposableLambdas.rememberLambda(
                    -1313866015, SheetContent(scope, sheetState, onDismissSheet, onSheetConfirm, sheetEnabled), composer
                )
                // Dismissal goes straight to onDismissSheet, and this sheet uses the same
                // sheetState as the second sheet.
                androidx.compose.material3.z.a(
                    onDismissSheet, sheetModifier, sheetState, 0.0f, null, sheetColor, 0L, 0.0f, 0L, null, null, null,
                    sheetContent, composer, 805503024, 384, 3544
                )
                composerImpl.endGroup(true)
            }
            composerImpl.endGroup(false)

            // ── Second bottom sheet ──────────────────────────────────────────────
            composerImpl.startReplaceGroup(326252635)
            // The second sheet's visibility comes from a state holder rather than a plain flag.
            if (showSecondSheet.getValue() as Boolean) {
                val boxPolicy = BoxLayout.boxMeasurePolicy(boxAlignment, false)
                val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
                val boxLocalMap = composerImpl.currentLocalMap()
                val boxMaterialized = androidx.compose.ui.b.c(composer, fillMaxSize)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, boxLocalMap, setLocalMap)
                NodeUpdaterHelper.setKeyHashAndApply(boxKeyHash, composer, setKeyHash, composer, applyModifier)
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                val defaultColorInt = PaletteColors.defaultColorInt
                val sheetColor = PaletteColors.sheetContainerColor
                val sheetBase = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                composerImpl.startReplaceGroup(1849434622)
                var semanticsBlock = composerImpl.rememberedValue()
                if (semanticsBlock === empty) {
                    semanticsBlock = ModifierConfigLambda(18)
                    composerImpl.updateRememberedValue(semanticsBlock)
                }
                val sheetSemantics = semanticsBlock as Function1<*, *>
                composerImpl.endGroup(false)
                val sheetModifier = SemanticsModifiers.semantics(sheetBase, sheetSemantics)
                // Remembered with no keys, so the dismiss action is built once around the
                // showSecondSheet holder present on first composition.
                composerImpl.startReplaceGroup(5004770)
                var dismissAction = composerImpl.rememberedValue()
                val secondSheetVisible = showSecondSheet
                if (dismissAction === empty) {
                    dismissAction = StateToggleAction(secondSheetVisible, 23)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Function0<*>
                composerImpl.endGroup(false)
                // The content gets the selection callback, the selection holder and the visibility
                // holder.
                val sheetContent = ComposableLambdas.rememberLambda(
                    1351032216,
                    SheetContentLambda(
                        scope, sheetState, onSecondSheetSelect as Function<*>, secondSheetSelection as Any,
                        secondSheetVisible as Any, 5
                    ),
                    composer
                )
                // Dismissal runs the remembered toggle action instead of a callback passed in.
                androidx.compose.material3.z.a(
                    onDismiss, sheetModifier, sheetState, 0.0f, null, sheetColor, 0L, 0.0f, 0L, null, null, null,
                    sheetContent, composer, 805503030, 384, 3544
                )
                composerImpl.endGroup(true)
            }
            composerImpl.endGroup(false)

            // ── Error dialogs ────────────────────────────────────────────────────
            composerImpl.startReplaceGroup(326288588)
            // Both error dialogs share this support callback.
            val supportAction = onGetSupport
            val message = errorMessage
            // The dialog shows whenever errorMessage is non-null. If both messages are set, both
            // dialogs are emitted at once.
            if (message != null) {
                val title = StringResourceLoader.stringResource(composer, StringIds.error)
                val supportLabel = StringResourceLoader.stringResource(composer, StringIds.get_support)
                val errorIcon = DrawableIds.ic_errror
                composerImpl.startReplaceGroup(-1633490746)
                // The support click is rebuilt when either the support callback or this dialog's
                // dismiss callback changes, because the action holds both of them.
                val supportChanged = composerImpl.changed(supportAction) or composerImpl.changed(onErrorDismiss)
                var supportClick = composerImpl.rememberedValue()
                if (supportChanged || supportClick === empty) {
                    supportClick = PairedAction(supportAction, onErrorDismiss, 15)
                    composerImpl.updateRememberedValue(supportClick)
                }
                val onSupportClick = supportClick as Function0<*>
                composerImpl.endGroup(false)
                AppDialogs.messageDialog(
                    onErrorDismiss, onSupportClick, errorIcon, title, message, supportLabel, null, null, composer, 0, 448
                )
            }
            composerImpl.endGroup(false)
            composerImpl.startReplaceGroup(326305058)
            val alternateMessage = alternateErrorMessage
            if (alternateMessage != null) {
                val title = StringResourceLoader.stringResource(composer, StringIds.error)
                val supportLabel = StringResourceLoader.stringResource(composer, StringIds.get_support)
                val errorIcon = DrawableIds.ic_errror
                // This inner group uses the same key as the first dialog's inner group. They stay
                // distinct because each sits inside its own outer replace group.
                composerImpl.startReplaceGroup(-1633490746)
                val supportChanged = composerImpl.changed(supportAction) or composerImpl.changed(onAlternateErrorDismiss)
                var supportClick = composerImpl.rememberedValue()
                if (supportChanged || supportClick === empty) {
                    supportClick = PairedAction(supportAction, onAlternateErrorDismiss, 16)
                    composerImpl.updateRememberedValue(supportClick)
                }
                val onSupportClick = supportClick as Function0<*>
                composerImpl.endGroup(false)
                AppDialogs.messageDialog(
                    onAlternateErrorDismiss, onSupportClick, errorIcon, title, alternateMessage, supportLabel, null,
                    null, composer, 0, 448
                )
            }
            composerImpl.endGroup(false)

            // ── No internet dialog ───────────────────────────────────────────────
            val connectionState = hasInternet
            // The connectivity dialog shows while the hasInternet holder reads false.
            if (!(connectionState.getValue() as Boolean)) {
                val noInternet = StringResourceLoader.stringResource(composer, StringIds.no_internet_connection)
                val okLabel = StringResourceLoader.stringResource(composer, StringIds.ok)
                // Two actions built on the same holder are remembered in consecutive groups that
                // share one key, one for dismiss and one for confirm. Each is created only on
                // first composition.
                composerImpl.startReplaceGroup(5004770)
                var dismissAction = composerImpl.rememberedValue()
                if (dismissAction === empty) {
                    dismissAction = StateToggleAction(connectionState, 24)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Function0<*>
                // Closes the dismiss group, opens the confirm group and returns that group's
                // remembered value. The result is checked against the empty sentinel in the same
                // way as rememberedValue.
                var confirmAction = ComposerHelpers.endAndStartGroup(composerImpl, false, 5004770)
                if (confirmAction === empty) {
                    confirmAction = StateToggleAction(connectionState, 25)
                    composerImpl.updateRememberedValue(confirmAction)
                }
                val onConfirm = confirmAction as Function0<*>
                composerImpl.endGroup(false)
                // The dialog gets no icon and no body text, only the no-connection title and the
                // OK label.
                AppDialogs.messageDialog(onDismiss, onConfirm, null, noInternet, null, okLabel, null, null, composer, 54, 468)
            }
        }
        // Unit is returned both when the tree was skipped and when it was drawn.
        return Unit
    }
}
