/*
 * Lays out the sign-up card body: a padded column holding a title, a subtitle, an email field and
 * a password field. Text, validity and error strings are read from the MutableValueState fields on
 * every composition. The change and keyboard-action callbacks are kept in remembered slots inside
 * replace groups. The email callback receives the email and validity states. The password callback
 * receives the password state, the four rule states and the password validity state. The two
 * keyboard actions are rebuilt whenever focusManager is a different instance. isLarge changes only
 * the side padding and the closing spacer.
 */
package alnolia

class SignUpFormContent(
    @JvmField val isLarge: Boolean,
    @JvmField val focusManager: androidx.compose.ui.focus.b,
    @JvmField val emailState: MutableValueState,
    @JvmField val emailValidState: MutableValueState,
    @JvmField val emailErrorState: MutableValueState,
    @JvmField val passwordState: MutableValueState,
    @JvmField val passwordValidState: MutableValueState,
    @JvmField val passwordErrorState: MutableValueState,
    @JvmField val passwordVisibleState: MutableValueState,
    @JvmField val passwordRuleFirst: MutableValueState,
    @JvmField val passwordRuleSecond: MutableValueState,
    @JvmField val passwordRuleThird: MutableValueState,
    @JvmField val passwordRuleFourth: MutableValueState
) : Function3<CardScope, Composer, Int, Unit> {
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        // The body is skipped only when (changed and 0x11) equals 16 and the composer is skipping.
        // Otherwise the whole column is emitted again.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
            (composer as ComposerImpl).endRestartGroup()
        } else {
            val isLarge = this.isLarge
            // Example: isLarge true passes 20 to paddingSymmetric and false passes 16.
            val horizontalPadding: Float = if (isLarge) 20f else 16f
            val base = ModifierCompanion.Instance
            val sidePadded = PaddingModifiers.paddingSymmetric(base, horizontalPadding, 0.0f, 2)
            val bottomPadding = 16f
            // bottomPadding is also the closing spacer height when isLarge is false, so both
            // values stay 16 together.
            val padded = PaddingModifiers.paddingDefault(sidePadded, 0.0f, 20f, 0.0f, bottomPadding, 5)
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val impl = composer as ComposerImpl
            val keyHash = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentLocalMap()
            val columnModifier = androidx.compose.ui.b.c(composer, padded)
            val factory = androidx.compose.ui.node.d.b
            // The column node is reused or created, its values are set, the fields are emitted as
            // children, and end(true) at the end of this branch closes it.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            ComposeHelpers.setNodeValue(composer, columnPolicy, androidx.compose.ui.node.d.f)
            ComposeHelpers.setNodeValue(composer, localMap, androidx.compose.ui.node.d.e)
            ComposeHelpers.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g)
            ComposeHelpers.reconcile(composer, androidx.compose.ui.node.d.h_2)
            ComposeHelpers.setNodeValue(composer, columnModifier, androidx.compose.ui.node.d.d)
            val title = StringResources.stringResource(composer, Strings.get_started)
            val authTypography = AppTypography.auth
            val titleStyle = authTypography.titleStyle
            val titleModifier = PaddingModifiers.paddingDefault(base, 0.0f, 0.0f, 0.0f, 4f, 7)
            val colorsLocal = ThemeLocals.LocalColors
            androidx.compose.material3.U.b(
                title, titleModifier, (impl.consume(colorsLocal) as AppColors).textPrimary(), 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65528
            )
            val subtitle = StringResources.stringResource(composer, Strings.create_your_account_to_secure_online_experience)
            val subtitleStyle = authTypography.subtitleStyle
            val subtitleColor = (impl.consume(colorsLocal) as AppColors).subtitleText()
            androidx.compose.material3.U.b(
                subtitle, PaddingModifiers.paddingDefault(base, 0.0f, 0.0f, 0.0f, 28f, 7), subtitleColor, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 48, 0, 65528
            )

            // Email field
            val emailState = this.emailState
            val email = emailState.value as String
            // The email callback is created only when the slot is Empty and is never rebuilt
            // afterwards. It keeps the emailState and emailValidState it captured on the first
            // composition.
            impl.startReplaceGroup(-1633490746)
            var emailCallback = impl.rememberedValue()
            val emailValidState = this.emailValidState
            val empty = ComposerCompanion.Empty
            if (emailCallback === empty) {
                emailCallback = EmailChangeLambda(emailState, emailValidState, 10)
                impl.updateRememberedValue(emailCallback)
            }
            val onEmailChange = emailCallback as Function1<*, *>
            impl.end(false)
            val emailLabel = StringResources.stringResource(composer, Strings.email)
            val emailValid = emailValidState.value as Boolean
            // The error shows only for input that is invalid and non-empty. An empty email with
            // emailValidState false shows no error, while a non-empty invalid email does.
            val showEmailError = !(emailValidState.value as Boolean) && (emailState.value as String).length > 0
            val emailError = emailErrorState.value as String
            val emailKeyboard = KeyboardConfig(6, 6, 115)
            impl.startReplaceGroup(5004770)
            val focusManager = this.focusManager
            // The next action is rebuilt when changedInstance reports a different focusManager or
            // when the slot is still Empty. Otherwise the stored FocusActionLambda is reused.
            val emailFocusChanged = impl.changedInstance(focusManager)
            var emailNext = impl.rememberedValue()
            if (emailFocusChanged || emailNext === empty) {
                emailNext = FocusActionLambda(focusManager, 8)
                impl.updateRememberedValue(emailNext)
            }
            val onEmailNext = emailNext as Function1<*, *>
            impl.end(false)
            // This field receives onEmailNext as the second KeyboardActionHandlers argument. The
            // password field below passes its handler as the first one.
            AuthTextFields.authTextField(
                email, onEmailChange, emailLabel, emailValid, showEmailError, emailError, emailKeyboard,
                KeyboardActionHandlers(null, onEmailNext, null, 59), null, null, false, false, null, composer,
                1572912, 0, 7936
            )
            Spacers.spacer(composer, SizeModifiers.height(base, 12f))

            // Password field
            val passwordState = this.passwordState
            val password = passwordState.value as String
            val passwordLabel = StringResources.stringResource(composer, Strings.password)
            val passwordValidState = this.passwordValidState
            val passwordValid = passwordValidState.value as Boolean
            // This follows the same rule as the email error: it shows only when passwordValidState
            // is false and the password text is non-empty.
            val showPasswordError = !(passwordValidState.value as Boolean) && (passwordState.value as String).length > 0
            val passwordError = passwordErrorState.value as String
            val passwordVisibleState = this.passwordVisibleState
            // While the password is hidden, a new PasswordMasking is built on every composition.
            // TextMaskings.None is used only while passwordVisibleState holds true.
            val masking: TextMasking = if (passwordVisibleState.value as Boolean) TextMaskings.None else PasswordMasking()
            val passwordKeyboard = KeyboardConfig(7, 7, 115)
            // This is a separate replace group from the email one despite the same key. It has its
            // own remembered slot for the done action, with the same rebuild rule.
            impl.startReplaceGroup(5004770)
            val passwordFocusChanged = impl.changedInstance(focusManager)
            var passwordDone = impl.rememberedValue()
            if (passwordFocusChanged || passwordDone === empty) {
                passwordDone = FocusActionLambda(focusManager, 9)
                impl.updateRememberedValue(passwordDone)
            }
            val onPasswordDone = passwordDone as Function1<*, *>
            impl.end(false)
            val passwordActions = KeyboardActionHandlers(onPasswordDone, null, null, 62)
            // The password callback is remembered only on first composition. It keeps the password
            // state, the four rule states and passwordValidState captured then.
            impl.startReplaceGroup(-1224400529)
            var passwordCallback = impl.rememberedValue()
            if (passwordCallback === empty) {
                val callback = PasswordChangeLambda(
                    passwordState, passwordRuleFirst, passwordRuleSecond, passwordRuleThird, passwordRuleFourth,
                    passwordValidState, 1
                )
                impl.updateRememberedValue(callback)
                passwordCallback = callback
            }
            val onPasswordChange = passwordCallback as Function1<*, *>
            impl.end(false)
            AuthTextFields.authTextField(
                password, onPasswordChange, passwordLabel, passwordValid, showPasswordError, passwordError,
                passwordKeyboard, passwordActions, masking,
                ComposableLambdaFactory.rememberLambda(281379939, VisibilityIconLambda(passwordVisibleState, 5), composer),
                false, false, null, composer, 806879280, 0, 7168
            )
            // The closing gap is 24 when isLarge, otherwise bottomPadding (16).
            Spacers.spacer(composer, SizeModifiers.height(base, if (isLarge) 24f else bottomPadding))
            // end(true) closes the column node. Each startReplaceGroup above was already closed by
            // its own end(false).
            impl.end(true)
        }
    }
}
