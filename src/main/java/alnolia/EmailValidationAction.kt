/*
 * Runs one of two actions, chosen by which public constructor built it. Mode 0 checks the email in
 * emailField and either writes an error message or passes the email on. Mode 1 posts a UiTask to
 * the activity's UI thread. The private constructor stores both shapes in the same untyped source
 * and context fields, and invoke casts them back by mode.
 */
package alnolia

import android.content.Context
import android.util.Patterns
import app.obrevik.vpn.presentation.ui.MainActivity

class EmailValidationAction private constructor(
    private val mode: Int,
    private val source: Any,
    private val emailField: BooleanState,
    private val context: Any,
    private val errorState: BooleanState,
    private val validState: BooleanState,
) : () -> Unit {

    /**
     * Mode 1: source holds the activity and context holds the Db0 target.
     */
    constructor(
        activity: MainActivity,
        target: Db0,
        emailField: BooleanState,
        errorState: BooleanState,
        validState: BooleanState,
    ) : this(1, activity, emailField, target, errorState, validState)

    /**
     * Mode 0: source holds the submit callback and context holds an Android Context.
     */
    constructor(
        onSubmit: (String) -> Unit,
        emailField: BooleanState,
        context: Context,
        errorState: BooleanState,
        validState: BooleanState,
    ) : this(0, onSubmit, emailField, context, errorState, validState)

    override fun invoke() {
        when (mode) {
            0 -> {
                val onSubmit = source as (String) -> Unit
                val ctx = context as Context
                val emailState = emailField
                val email: String = emailState.getValue() as String

                val error = when {
                    email.length == 0 -> {
                        ctx.getString(StringResources.dark_web_email_required)
                    }
                    email != StringUtils2.trim(email).toString() -> {
                        ctx.getString(StringResources.dark_web_email_has_extra_spaces)
                    }
                    !StringUtils2.contains(email, "@", false) -> {
                        ctx.getString(StringResources.dark_web_email_missing_at_symbol)
                    }
                    else -> {
                        // At this point the email contains "@", so the fallback is not used. For
                        // "a@b", afterAt is "b", which has no dot, so the missing-domain message
                        // is chosen; "a@.com" fails because afterAt starts with a dot.
                        val afterAt = StringUtils2.substringAfter(email, "@", email)
                        when {
                            afterAt.length == 0 ||
                            !StringUtils2.contains(afterAt, ".", false) ||
                            StringChecks.startsWith(afterAt, ".", false) ||
                            StringChecks.endsWith(afterAt, ".", false) -> {
                                ctx.getString(StringResources.dark_web_email_missing_domain)
                            }
                            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                                ctx.getString(StringResources.dark_web_email_invalid_format)
                            }
                            else -> null
                        }
                    }
                }

                // On failure, errorState gets the message text and validState is set to true;
                // onSubmit is called only when every check passes.
                if (error != null) {
                    errorState.setValue(error)
                    validState.setValue(true)
                } else {
                    onSubmit(emailState.getValue() as String)
                }
            }
            else -> {
                // case 1
                val activity = source as MainActivity
                // The three state holders are handed to the UiTask as well, so that work happens
                // on the main thread.
                val target = context as Db0
                activity.runOnUiThread(UiTask(4, target, emailField, errorState, validState))
            }
        }
    }
}
