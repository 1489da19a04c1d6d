/*
 * Joins both stored package lists, keeps each entry's packageTitle and collapses duplicates into a
 * set, so callers never need to know the mode.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK

/**
 * The package names chosen for split tunnelling, from the SDK's allowed / disallowed lists (only
 * one of them is filled, depending on the connection mode).
 */
class GetSelectedAppsUseCase {
    operator fun invoke(): Set<String> =
        (MelmezaSDK.localStorage.vpnAllowedPackageList + MelmezaSDK.localStorage.vpnDisallowedPackageList)
            .map { it.packageTitle }
            .toSet()
}
