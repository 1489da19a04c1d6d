/*
 * Renders the login screen's content. It reads the current values out of the shared `state` and
 * `restoreLoading` holders, wraps each needed view-model operation in a cached callback, and
 * passes everything to `LoginScreenDesignKt.LoginScreenContent`. Every callback comes from the
 * composer's remembered-value slots, so the same instance is reused until one of its inputs
 * changes identity. The slots are read by position, so the groups must open and close in the same
 * order on every run.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.content.Context

import alnolia.UiComposerImpl
import alnolia.UiComposerCompanion
import alnolia.UiComposer
import alnolia.SwitchingCallback
import alnolia.ViewModelBiAction
import alnolia.MutableUiState
import alnolia.UiComposerTracing
import alnolia.UiState
import alnolia.ViewModelContextAction
import alnolia.CallbackStateAction

import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function4

/**
 * Holds the view model, the click callbacks, the context and the two state holders, and acts as a
 * four-argument function. The arguments are a restore-click callback, a Boolean that is ignored,
 * the composer and an integer of change flags.
 */
class LoginScreenDesignRestoreContent(
    val viewModel: LoginViewModel,
    val onLoginClick: () -> Unit,
    val onSignUpClick: () -> Unit,
    val onGoogleSignInClick: () -> Unit,
    val context: Context,
    val state: UiState,
    val onDismissClick: () -> Unit,
    val onSkipClick: () -> Unit,
    val restoreLoading: MutableUiState
) : Function4<() -> Unit, Boolean, UiComposer?, Int, Unit> {
    /**
     * Each call either skips, when the flags and composer allow it, or re-reads state and emits
     * `LoginScreenContent` once.
     */
    override fun invoke(
        onRestoreClick: () -> Unit,
        _unused: Boolean,
        composer: UiComposer?,
        changed: Int
    ) {
        // When bits 2 and 4 are both clear, the state of `onRestoreClick` is not yet known, so the
        // composer is asked. It sets 4 for a new instance or 2 for the same one. For example,
        // changed 0 with an unchanged lambda becomes 2.
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as UiComposerImpl).changedInstance(onRestoreClick)) 4 else 2)
        }
        // Skip recomposition when the inputs are unchanged
        if ((changed and 131) == 130) {
            // The test passes only when bits 2 and 128 are set and bit 1 is clear. For example,
            // 128 with an unchanged lambda becomes 130, and `130 and 131` equals 130. Returning
            // here comes before `traceEventStart`, so no trace event is left open.
            val skipComposer = composer as UiComposerImpl
            if (skipComposer.getSkipping()) {
                skipComposer.skipToGroupEnd()
                return
            }
        }
        // Tracing is opt-in. The matching `traceEventEnd` at the bottom checks the same condition.
        if (UiComposerTracing.isTraceInProgress()) UiComposerTracing.traceEventStart(
            167650085,
            changed,
            -1,
            "app.obrevik.vpn.presentation.screens.auth.LoginScreenDesign.<anonymous> (LoginScreenDesign.kt:141)"
        )
        // The restore flag comes from the separate `restoreLoading` holder, not from `state`. The
        // other fields come from `state` through its accessor, read again for each field.
        val isRestoreLoading = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$4`(restoreLoading)
        val restoreMessage = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).restoreMessage
        val savedEmail = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).savedEmail
        val savedPassword = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).savedPassword
        val isGoogleLoading = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isGoogleLoading
        val googleError = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).googleError
        // From here on the composer must be a `UiComposerImpl`. The earlier casts on the skip path
        // already assume this.
        val composer = composer as UiComposerImpl
        // Remember pattern, repeated below: open a group, read the slot, rebuild when `viewModel`
        // is a different instance or the slot still holds the composer's Empty marker, which it
        // does on the first run, then close the group. This keeps the reference stable for
        // `LoginScreenContent` across recompositions.
        composer.startReplaceGroup(5004770)
        val clearErrorChanged = composer.changedInstance(viewModel)
        var clearError: Any? = composer.rememberedValue()
        if (clearErrorChanged || clearError == UiComposerCompanion.instance.getEmpty()) {
            clearError = viewModel::clearError
            composer.updateRememberedValue(clearError)
        }
        composer.endReplaceGroup()
        // The slot is typed `Any?`, so the cached reference is cast back to a no-argument callback
        // before use.
        val onClearError = clearError as () -> Unit
        val isCredentialsLoading = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isCredentialsLoading
        val credentialsError = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).credentialsError
        composer.startReplaceGroup(5004770)
        val clearCredentialsErrorChanged = composer.changedInstance(viewModel)
        var clearCredentialsError: Any? = composer.rememberedValue()
        if (clearCredentialsErrorChanged || clearCredentialsError == UiComposerCompanion.instance.getEmpty()) {
            clearCredentialsError = viewModel::clearCredentialsError
            composer.updateRememberedValue(clearCredentialsError)
        }
        composer.endReplaceGroup()
        val onClearCredentialsError = clearCredentialsError as () -> Unit
        composer.startReplaceGroup(5004770)
        val clearRestoreMessageChanged = composer.changedInstance(viewModel)
        var clearRestoreMessage: Any? = composer.rememberedValue()
        if (clearRestoreMessageChanged || clearRestoreMessage == UiComposerCompanion.instance.getEmpty()) {
            clearRestoreMessage = viewModel::clearRestoreMessage
            composer.updateRememberedValue(clearRestoreMessage)
        }
        composer.endReplaceGroup()
        val onClearRestoreMessage = clearRestoreMessage as () -> Unit
        val isEmailVerificationRequired = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isEmailVerificationRequired
        composer.startReplaceGroup(5004770)
        val resendVerificationEmailChanged = composer.changedInstance(viewModel)
        var resendVerificationEmail: Any? = composer.rememberedValue()
        if (resendVerificationEmailChanged || resendVerificationEmail == UiComposerCompanion.instance.getEmpty()) {
            resendVerificationEmail = viewModel::resendVerificationEmail
            composer.updateRememberedValue(resendVerificationEmail)
        }
        composer.endReplaceGroup()
        val onResendVerification = resendVerificationEmail as () -> Unit
        val isSuccess = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isSuccess
        val isResendingVerification = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isResendingVerification
        val resendVerificationSuccess = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).resendVerificationSuccess
        val resendVerificationError = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).resendVerificationError
        composer.startReplaceGroup(5004770)
        val clearResendVerificationSuccessChanged = composer.changedInstance(viewModel)
        var clearResendVerificationSuccess: Any? = composer.rememberedValue()
        if (clearResendVerificationSuccessChanged || clearResendVerificationSuccess == UiComposerCompanion.instance.getEmpty()) {
            clearResendVerificationSuccess = viewModel::clearResendVerificationSuccess
            composer.updateRememberedValue(clearResendVerificationSuccess)
        }
        composer.endReplaceGroup()
        val onClearResendVerificationSuccess = clearResendVerificationSuccess as () -> Unit
        composer.startReplaceGroup(5004770)
        val clearResendVerificationErrorChanged = composer.changedInstance(viewModel)
        var clearResendVerificationError: Any? = composer.rememberedValue()
        if (clearResendVerificationErrorChanged || clearResendVerificationError == UiComposerCompanion.instance.getEmpty()) {
            clearResendVerificationError = viewModel::clearResendVerificationError
            composer.updateRememberedValue(clearResendVerificationError)
        }
        composer.endReplaceGroup()
        val onClearResendVerificationError = clearResendVerificationError as () -> Unit
        val isResellerDeviceDialogRequired = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isResellerDeviceDialogRequired
        composer.startReplaceGroup(5004770)
        val clearResellerDeviceDialogChanged = composer.changedInstance(viewModel)
        var clearResellerDeviceDialog: Any? = composer.rememberedValue()
        if (clearResellerDeviceDialogChanged || clearResellerDeviceDialog == UiComposerCompanion.instance.getEmpty()) {
            clearResellerDeviceDialog = viewModel::clearResellerDeviceDialog
            composer.updateRememberedValue(clearResellerDeviceDialog)
        }
        composer.endReplaceGroup()
        val onClearResellerDeviceDialog = clearResellerDeviceDialog as () -> Unit
        // Two separate slots hold `retryInit` and `clearInitializationError`, so the two actions
        // stay distinct callbacks even though both are keyed only on `viewModel`.
        val isInitializationError = LoginScreenDesignKt.`_access$LoginScreenDesign$lambda$0`(state).isInitializationError
        composer.startReplaceGroup(5004770)
        val retryInitChanged = composer.changedInstance(viewModel)
        var retryInit: Any? = composer.rememberedValue()
        if (retryInitChanged || retryInit == UiComposerCompanion.instance.getEmpty()) {
            retryInit = viewModel::retryInit
            composer.updateRememberedValue(retryInit)
        }
        composer.endReplaceGroup()
        val onRetryInit = retryInit as () -> Unit
        composer.startReplaceGroup(5004770)
        val clearInitializationErrorChanged = composer.changedInstance(viewModel)
        var clearInitializationError: Any? = composer.rememberedValue()
        if (clearInitializationErrorChanged || clearInitializationError == UiComposerCompanion.instance.getEmpty()) {
            clearInitializationError = viewModel::clearInitializationError
            composer.updateRememberedValue(clearInitializationError)
        }
        composer.endReplaceGroup()
        val onClearInitializationError = clearInitializationError as () -> Unit
        // This group uses a different key and two inputs. The action is rebuilt when either
        // `viewModel` or `context` changes identity.
        composer.startReplaceGroup(-1633490746)
        val cameraLauncherChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
        var rememberedValue: Any? = composer.rememberedValue()
        if (cameraLauncherChanged || rememberedValue == UiComposerCompanion.instance.getEmpty()) {
            // `ViewModelContextAction` with selector 0. The file-picker slot below builds the same
            // type with selector 1, so the number is what separates the two actions.
            rememberedValue = ViewModelContextAction(viewModel, context, 0)
            composer.updateRememberedValue(rememberedValue)
        }
        val onCameraLauncher = rememberedValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1633490746)
        val filePickerLauncherChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
        var filePickerValue: Any? = composer.rememberedValue()
        if (filePickerLauncherChanged || filePickerValue == UiComposerCompanion.instance.getEmpty()) {
            filePickerValue = ViewModelContextAction(viewModel, context, 1)
            composer.updateRememberedValue(filePickerValue)
        }
        val onFilePickerLauncher = filePickerValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(5004770)
        val handleCredentialsFileChanged = composer.changedInstance(viewModel)
        var handleCredentialsFile: Any? = composer.rememberedValue()
        if (handleCredentialsFileChanged || handleCredentialsFile == UiComposerCompanion.instance.getEmpty()) {
            // A two-argument action built from `viewModel` with selector 5. It is cast to `(Any?,
            // Any?) -> Unit` and passed as the credentials-file handler.
            handleCredentialsFile = ViewModelBiAction(viewModel, 5)
            composer.updateRememberedValue(handleCredentialsFile)
        }
        val onHandleCredentialsFile = handleCredentialsFile as (Any?, Any?) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1633490746)
        // The rebuild is driven by the incoming flags rather than by a new comparison. It fires
        // only when the bits for `onRestoreClick` equal 4. For example, flags 6 or 2 give false,
        // and 4 gives true.
        val restoreClickChanged = (changed and 14) == 4
        var restoreValue: Any? = composer.rememberedValue()
        if (restoreClickChanged || restoreValue == UiComposerCompanion.instance.getEmpty()) {
            // The restore action pairs the caller's `onRestoreClick` with the `restoreLoading`
            // holder, so the cached instance must be replaced whenever the click lambda changes.
            restoreValue = CallbackStateAction(onRestoreClick, restoreLoading, 0)
            composer.updateRememberedValue(restoreValue)
        }
        val onRestore = restoreValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1746271574)
        // Three inputs are combined with non-short-circuit `or`, so all three comparisons run on
        // every pass. `viewModel` is compared by instance, while `state` and `onDismissClick` use
        // `changed`.
        val resellerDialogChanged = composer.changedInstance(viewModel) or composer.changed(state) or composer.changed(
            onDismissClick
        )
        var resellerDialogValue: Any? = composer.rememberedValue()
        if (resellerDialogChanged || resellerDialogValue == UiComposerCompanion.instance.getEmpty()) {
            // `SwitchingCallback` receives the view model, selector 10, the dismiss callback and
            // the whole `state` holder. This is why `state` is one of its keys.
            resellerDialogValue = SwitchingCallback(viewModel, 10, onDismissClick, state)
            composer.updateRememberedValue(resellerDialogValue)
        }
        val onShowResellerDeviceDialog = resellerDialogValue as () -> Unit
        composer.endReplaceGroup()
        // The argument order must match `LoginScreenContent`'s parameter list exactly. Several
        // adjacent parameters are Booleans or no-argument callbacks, so a swap would still
        // compile. The six trailing zeros are flag words with no bits set.
        LoginScreenDesignKt.LoginScreenContent(
            savedEmail,
            savedPassword,
            onLoginClick,
            onSignUpClick,
            onGoogleSignInClick,
            isGoogleLoading,
            googleError,
            onCameraLauncher,
            onClearError,
            onFilePickerLauncher,
            isCredentialsLoading,
            credentialsError,
            onHandleCredentialsFile,
            onClearCredentialsError,
            onClearRestoreMessage,
            onRestore,
            isRestoreLoading,
            restoreMessage,
            isEmailVerificationRequired,
            onResendVerification,
            isSuccess,
            isResendingVerification,
            resendVerificationSuccess,
            resendVerificationError,
            onClearResendVerificationSuccess,
            onClearResendVerificationError,
            isResellerDeviceDialogRequired,
            onShowResellerDeviceDialog,
            onClearResellerDeviceDialog,
            isInitializationError,
            onRetryInit,
            onClearInitializationError,
            onSkipClick,
            composer,
            0,
            0,
            0,
            0,
            0,
            0
        )
        // Closes the trace event opened above, but only if tracing is active.
        if (UiComposerTracing.isTraceInProgress()) UiComposerTracing.traceEventEnd()
    }
}
