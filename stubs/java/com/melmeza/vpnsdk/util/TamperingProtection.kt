/*
 * Stand-in for the outside tamper-check library behind VpnApplication.initThreatProtection (its class
 * is not in the tree and no registry serves it). It does the two checks the app asks for, for real:
 * the running package must be one of acceptedPackageNames (comma-separated), and, unless
 * acceptStartOnEmulator is true, the device must not be an emulator or other virtual device
 * (Build fingerprint/model/hardware markers; the Robolectric host reports itself as "robolectric").
 * validateAllOrThrowException throws on the first failed check.
 * The older screens also send what the library reads off the installed app for the server to
 * check: getSignatures (the signing certificates, hex SHA-256 each) and getDexCRC (the CRC-32 the
 * APK stores for classes.dex).
 */
package com.melmeza.vpnsdk.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest
import java.util.zip.ZipFile

class TamperingProtection(private val context: Context) {
    var acceptedPackageNames: String = ""
    var acceptStartOnEmulator: Boolean = true

    class TamperingException(message: String) : Exception(message)

    fun validateAllOrThrowException() {
        val accepted = acceptedPackageNames.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (accepted.isNotEmpty() && context.packageName !in accepted) {
            throw TamperingException("Package name not accepted: ${context.packageName}")
        }
        if (!acceptStartOnEmulator && isEmulator()) {
            throw TamperingException("Start on an emulator is not accepted")
        }
    }

    fun isEmulator(): Boolean {
        val markers = listOf("generic", "unknown", "emulator", "google_sdk", "sdk_gphone", "goldfish", "ranchu", "vbox", "robolectric")
        val fields = listOf(Build.FINGERPRINT, Build.MODEL, Build.HARDWARE, Build.PRODUCT, Build.DEVICE, Build.BRAND, Build.MANUFACTURER)
        return fields.any { value -> value != null && markers.any { value.lowercase().contains(it) } } ||
            Build.MODEL?.contains("Android SDK built for") == true
    }

    companion object {
        @JvmStatic
        fun getSignatures(context: Context): Array<String> {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signers = info.signingInfo?.apkContentsSigners ?: emptyArray()
            return signers.map { sig ->
                MessageDigest.getInstance("SHA-256").digest(sig.toByteArray()).joinToString("") { "%02x".format(it) }
            }.toTypedArray()
        }

        @JvmStatic
        fun getDexCRC(context: Context): Long =
            ZipFile(context.packageCodePath).use { zip -> zip.getEntry("classes.dex")?.crc ?: 0L }
    }
}
