/*
 * Immutable window settings for a popup, built from focusability, a secure-flag policy and a
 * clipping switch. The first constructor folds these into a single int of window flag bits and an
 * inherit-secure boolean. The three dismiss and width options are always true. The mask
 * constructor reads only bit 1 and takes Inherit and clipping as defaults. equals and hashCode
 * cover all five fields.
 */
package alnolia;

import androidx.compose.ui.window.SecureFlagPolicy;

public final class PopupWindowProperties {
    public final int flags;
    public final boolean inheritSecureFlag;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final boolean usePlatformDefaultWidth;

    public PopupWindowProperties(boolean focusable, SecureFlagPolicy securePolicy, boolean clippingEnabled) {
        // Forces class initialization
        Object initTrigger = androidx.compose.ui.window.d.a;
        boolean inheritPolicy;
        int flagsToSet;
        // Window flags: watch outside touch, plus not-focusable when not focusable
        flagsToSet = focusable ? 262144 : 262152;
        if (securePolicy == SecureFlagPolicy.SecureOn) {
            flagsToSet |= 8192;
        }
        // Only Inherit sets this; SecureOn adds the 8192 bit instead, and other policies do
        // neither.
        inheritPolicy = securePolicy == SecureFlagPolicy.Inherit;
        if (!clippingEnabled) {
            flagsToSet |= 512;
        }
        this.flags = flagsToSet;
        this.inheritSecureFlag = inheritPolicy;
        this.dismissOnBackPress = true;
        this.dismissOnClickOutside = true;
        this.usePlatformDefaultWidth = true;
    }

    /**
     * Mask bit 1 set means not focusable: a mask of 0 gives flags 262144, while a mask of 1 gives
     * 262152, both with inheritSecureFlag true.
     */
    public PopupWindowProperties(int mask) {
        this((mask & 1) == 0, SecureFlagPolicy.Inherit, true);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PopupWindowProperties)) {
            return false;
        }
        PopupWindowProperties properties = (PopupWindowProperties) other;
        if (this.flags != properties.flags) {
            return false;
        }
        if (this.inheritSecureFlag != properties.inheritSecureFlag) {
            return false;
        }
        if (this.dismissOnBackPress != properties.dismissOnBackPress) {
            return false;
        }
        if (this.dismissOnClickOutside != properties.dismissOnClickOutside) {
            return false;
        }
        return this.usePlatformDefaultWidth == properties.usePlatformDefaultWidth;
    }

    @Override
    public final int hashCode() {
        // Chains HashHelper.combine over the fields in the same order equals compares them, then
        // adds the fixed Boolean.hashCode(false).
        return Boolean.hashCode(false) + HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(this.flags * 31, 31, this.inheritSecureFlag), 31, this.dismissOnBackPress), 31, this.dismissOnClickOutside), 31, this.usePlatformDefaultWidth);
    }
}
