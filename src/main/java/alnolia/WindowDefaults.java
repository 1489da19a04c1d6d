/*
 * Exposes VerificationMode.QUIET as a single shared static constant.
 */
package alnolia;

import androidx.window.core.VerificationMode;

public abstract class WindowDefaults {
    public static final VerificationMode quietMode = VerificationMode.QUIET;
}
