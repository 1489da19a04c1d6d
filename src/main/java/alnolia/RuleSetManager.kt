/*
 * Keeps rule set files in a directory under the app's files directory. It seeds them from bundled
 * assets, downloads raw bytes over HTTP, and tracks a pending and an applied manifest to decide
 * when an update job is needed. onManifest stores a new manifest as pending and enqueues
 * RuleSetUpdateWork. readPendingManifest keeps reporting that manifest until writeAppliedManifest
 * records the same text. Every shown caller of writeAtomically holds LOCK, so two writers never
 * share a temporary file.
 */
package alnolia

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.lornenex.singbox.bg.RuleSetUpdateWork
import com.melmeza.vpnsdk.VpnApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

object RuleSetManager {
    val SAFE_NAME_PATTERN = Regex("^[A-Za-z0-9._-]+\$")
    val SIGNATURE_BYTES = byteArrayOf(0x53, 0x52, 0x53)
    /**
     * Held by the asset copy and by every manifest read and write below.
     */
    val LOCK = Any()

    fun getRulesetDir(context: Context): File {
        val dir = File(context.filesDir, "rulesets")
        // The directory is created on every call, so callers never need to check that it exists.
        dir.mkdirs()
        return dir
    }

    fun getRulesetFile(context: Context, tag: String): File =
        File(getRulesetDir(context), "$tag.srs")

    @Throws(IOException::class)
    fun download(url: String): ByteArray {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15_000
        conn.readTimeout = 30_000
        conn.useCaches = false
        try {
            // Any status other than 200 throws, including other 2xx codes. On success the whole
            // body is read into memory.
            if (conn.responseCode != HttpURLConnection.HTTP_OK)
                throw IOException("HTTP ${conn.responseCode} for $url")
            return conn.inputStream.use { it.readBytes() }
        } finally {
            conn.disconnect()
        }
    }

    fun copyBundledRulesets(context: Context) {
        synchronized(LOCK) {
            val assetFiles = (context.assets.list("rulesets") ?: emptyArray<String>())
                .filter { it.endsWith(".srs") }

            // A missing or non-numeric version file counts as 0, so that run overwrites every
            // bundled file. Later runs copy only files that are missing.
            val isV1Upgrade = readVersion(context) < 1

            for (filename in assetFiles) {
                val dest = File(getRulesetDir(context), filename)
                if (!isV1Upgrade && dest.exists()) continue
                context.assets.open("rulesets/$filename").use { input ->
                    writeAtomically(dest) { out -> input.copyTo(out) }
                }
            }

            // The version is written only after all copies succeed, so a failure part way through
            // makes the next call redo the full overwrite.
            if (isV1Upgrade) {
                File(getRulesetDir(context), "version").writeText("1")
            }
        }
    }

    /** Returns the rule set version recorded on disk, or 0 if none is recorded. */
    fun readVersion(context: Context): Int =
        File(getRulesetDir(context), "version").takeIf { it.exists() }
            ?.let { it.readText() }
            ?.trim()?.toIntOrNull() ?: 0

    /** Records [manifest] as applied. */
    @Throws(IOException::class)
    fun writeAppliedManifest(context: Context, manifest: String) {
        synchronized(LOCK) {
            writeAtomically(File(getRulesetDir(context), "manifest.applied")) { out ->
                out.write(manifest.toByteArray())
            }
        }
    }

    /**
     * Stores [manifest] as `manifest.pending` unless it is already applied,
     * then schedules an update.
     */
    fun onManifest(context: VpnApplication, manifest: String?) {
        val m = manifest?.trim().orEmpty()
        // Null or blank input returns early, without writing or scheduling anything.
        if (m.isEmpty()) return
        try {
            synchronized(LOCK) {
                val applied = File(getRulesetDir(context), "manifest.applied")
                // This return leaves onManifest itself, so nothing is scheduled when the trimmed
                // manifest exactly matches the applied text.
                if (applied.exists() && applied.readText() == m) return
                writeAtomically(File(getRulesetDir(context), "manifest.pending")) { out ->
                    out.write(m.toByteArray())
                }
            }
            WorkManager.getInstance(context).enqueueUniqueWork(
                "RuleSetUpdate",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<RuleSetUpdateWork>()
                    .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()
            )
        } catch (e: Exception) {
            Log.e("RuleSetManager", "onManifest failed", e)
        }
    }

    /** Returns the manifest value from `manifest.pending` if it has not yet been applied. */
    fun readPendingManifest(context: Context): String? = synchronized(LOCK) {
        val pending = File(getRulesetDir(context), "manifest.pending")
            .takeIf { it.exists() }?.let { it.readText() } ?: return@synchronized null
        val applied = File(getRulesetDir(context), "manifest.applied")
            .takeIf { it.exists() }?.let { it.readText() }
        // A missing applied file reads as null, so any pending text is returned. For example,
        // pending "v2" with applied "v1" returns "v2".
        if (pending == applied) null else pending
    }

    /** Writes to a temporary file first and then renames it onto [target]. */
    @Throws(IOException::class)
    fun writeAtomically(target: File, write: (FileOutputStream) -> Unit) {
        val tmp = File(target.parentFile, "${target.name}.tmp")
        try {
            tmp.outputStream().use { write(it) }
            if (!tmp.renameTo(target)) throw IOException("rename failed: ${target.name}")
        } finally {
            // After a successful rename the temporary file is gone, so this only removes leftovers
            // from a failed write or rename. The target changes only once the full content has
            // been written.
            tmp.delete()
        }
    }
}
