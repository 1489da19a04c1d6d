/*
 * Validates an email and a password held in observable state and submits them only when both pass
 * and a network is connected. The email is checked before the password, and within each field the
 * checks run in a fixed order, so only the first failing rule's message is used. When both fields
 * are invalid only the email error is shown. Nothing here ever sets an error visibility flag back
 * to false.
 */
package alnolia

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns

/**
 * Валидация email и пароля.
 *
 * Проверяет email и пароль. Если всё ок и есть интернет — вызывает [onSubmit].
 * Если где-то ошибка — записывает её текст и включает флаг видимости ошибки.
 * Если интернета нет — сбрасывает [loadingState] в false.
 */
class FormValidator(
    val focusManager: androidx.compose.ui.focus.b,
    val context: Context,
    val onSubmit: (String, String) -> Unit,

    val emailState: MutableStateHolder<String>,
    val emptyEmailError: String,
    val invalidEmailError: String,
    val missingAtError: String,
    val missingDotError: String,
    val invalidFormatError: String,

    val passwordState: MutableStateHolder<String>,
    val emptyPasswordError: String,
    val passwordSpacesError: String,
    val shortPasswordError: String,
    val noUppercaseError: String,
    val noDigitError: String,
    val noSpecialCharError: String,

    val emailErrorState: MutableStateHolder<String>,
    val emailErrorVisible: MutableStateHolder<Boolean>,

    val passwordErrorState: MutableStateHolder<String>,
    val passwordErrorVisible: MutableStateHolder<Boolean>,

    val loadingState: MutableStateHolder<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This call on the focus manager happens before validation, so it runs even when a field
        // then fails.
        androidx.compose.ui.focus.b.a(focusManager)

        // --- Проверка email ---
        val email = emailState.value
        val emailErr: String? = when {
            email.isEmpty() -> emptyEmailError
            email != email.trim() -> invalidEmailError // пробелы
            !email.contains("@") -> missingAtError
            // The domain is the text after the first @; for example "user@mail" has no dot and
            // "a@.com" starts with one, so both give missingDotError.
            email.substringAfter("@").let {
                it.isEmpty() || !it.contains(".") || it.startsWith(".") || it.endsWith(".")
            } -> missingDotError
            // The full Patterns.EMAIL_ADDRESS match runs last and catches any malformed address
            // the earlier checks let through.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> invalidFormatError
            else -> null
        }

        // --- Проверка пароля ---
        val password = passwordState.value
        fun passwordError(): String? {
            return when {
                password.isEmpty() -> emptyPasswordError
                password.contains(' ') -> passwordSpacesError
                // For example "abcdefgh" passes the length check but has no uppercase letter, so
                // it gives noUppercaseError, and "Abcdefg1" passes everything up to the last check
                // and gives noSpecialCharError.
                password.length < 8 -> shortPasswordError
                !password.any { it.isUpperCase() } -> noUppercaseError
                !password.any { it.isDigit() } -> noDigitError
                // Only these eight characters count as special; any other symbol does not satisfy
                // this rule.
                !password.any { it in "!@#\$%^&*" } -> noSpecialCharError
                else -> null
            }
        }
        val passwordErr = passwordError()

        // --- Если есть ошибка — показываем и выходим ---
        when {
            // An email error wins even when the password is also invalid, so the password message
            // only appears once the email passes.
            emailErr != null -> {
                emailErrorState.value = emailErr
                emailErrorVisible.value = true
            }
            passwordErr != null -> {
                passwordErrorState.value = passwordErr
                passwordErrorVisible.value = true
            }
            else -> {
                // --- Проверяем интернет ---
                val activity = context as Activity
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo

                // A null network info means no active network, which takes the same path as a
                // disconnected one.
                if (networkInfo != null && networkInfo.isConnected) {
                    onSubmit(emailState.value, passwordState.value)
                } else {
                    // When there is no network, loadingState is set to false and no error text is
                    // set.
                    loadingState.value = false
                }
            }
        }
    }
}
