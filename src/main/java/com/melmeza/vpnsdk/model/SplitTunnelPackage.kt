/*
 * Describes an app entry for split tunneling, with mutable fields and default values.
 */
package com.melmeza.vpnsdk.model

import java.util.Objects

data class SplitTunnelPackage(
    var appName: String = "",
    var packageTitle: String = "",
    var isActive: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplitTunnelPackage) return false
        // Only packageTitle counts here, so entries that differ only in appName or isActive are
        // equal and hash alike.
        return packageTitle == other.packageTitle
    }

    override fun hashCode(): Int {
        return Objects.hash(packageTitle)
    }

    override fun toString(): String {
        return "{'$packageTitle'}"
    }
}
