/*
 * Installs rule-set updates from a queue of pending manifests after copying the bundled rule sets.
 * Each manifest is either inline JSON or a URL to fetch. It is skipped if its version is not newer
 * than the installed one. Otherwise every listed file is downloaded, checked and staged, then
 * swapped in together with the version file under RuleSetManager.LOCK. Marking a manifest applied
 * lets the loop read the next pending one, and any exception ends the run with a retry or a
 * failure.
 */
package com.lornenex.singbox.bg

import android.content.Context
import android.util.Log
import alnolia.RuleSetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RuleSetUpdateWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val context = applicationContext
        RuleSetManager.copyBundledRulesets(context)
        // Eingereichte Manifeste abarbeiten bis die Warteschlange leer ist.
        var currentManifest = RuleSetManager.readPendingManifest(context)
        while (currentManifest != null) {
            // A manifest that starts with '{' is used as the JSON itself; anything else is trimmed
            // and downloaded as a URL.
            val isInline = currentManifest.startsWith("{")
            // The staging directory lives in the cache and is deleted in finally on every path,
            // including the early return from the catch.
            val stagingDir = File(context.cacheDir, "rulesets-staging")
            try {
                val manifestText = if (isInline) {
                    currentManifest
                } else {
                    String(RuleSetManager.download(currentManifest.trim()), Charsets.UTF_8)
                }
                val manifest = JSONObject(manifestText)
                // A missing or non-integer "version" throws and lands in the catch like any other
                // failure.
                val version = manifest.getInt("version")
                // Installierte Version unter dem Lock lesen
                val installedVersion = synchronized(RuleSetManager.LOCK) {
                    RuleSetManager.readVersion(context)
                }
                // Equal versions count as applied, so a manifest of version 3 with version 3
                // installed downloads nothing.
                if (version <= installedVersion) {
                    // Manifest ist nicht neuer als die installierte Version: als angewendet vermerken
                    RuleSetManager.writeAppliedManifest(context, currentManifest)
                } else {
                    val files = manifest.getJSONArray("files")
                    // Staging-Verzeichnis säubern
                    stagingDir.deleteRecursively()
                    stagingDir.mkdirs()

                    // Vor den Swaps wird JEDE Datei heruntergeladen, geprüft und
                    // gestaged. Schlägt ein Download mitten im Lauf fehl, bleiben
                    // die bestehend installierten Regelsätze unberührt.
                    val staged = ArrayList<Pair<File, File>>() // (temp, target)
                    for (i in 0 until files.length()) {
                        val f = files.getJSONObject(i)
                        val tag = f.getString("tag").trim()
                        // The tag becomes part of both the staging file name and the target path,
                        // so it is checked before any file is touched.
                        require(RuleSetManager.SAFE_NAME_PATTERN.matches(tag)) { "invalid tag: $tag" }
                        val url = f.getString("url").trim()
                        val data = RuleSetManager.download(url)
                        // länger als die Signatur und mit ihr beginnend, sonst
                        // ist es keine Regelsatz-Datei
                        require(
                            data.size > RuleSetManager.SIGNATURE_BYTES.size &&
                                data.copyOfRange(0, RuleSetManager.SIGNATURE_BYTES.size)
                                    .contentEquals(RuleSetManager.SIGNATURE_BYTES)
                        ) { "not a rule-set file: $tag" }
                        val tempFile = File(stagingDir, "$tag.srs")
                        tempFile.writeBytes(data)
                        staged.add(tempFile to RuleSetManager.getRulesetFile(context, tag))
                    }
                    // Swap + Versions-Schreiben unter EINEM Lock: paart sich die
                    // Version nie halb mit einer fremden Dateigruppe.
                    synchronized(RuleSetManager.LOCK) {
                        for ((temp, target) in staged) {
                            // renameTo reports failure by returning false, not by throwing, so the
                            // bytes are then copied with writeAtomically.
                            if (!temp.renameTo(target)) {
                                RuleSetManager.writeAtomically(target) { it.write(temp.readBytes()) }
                            }
                        }
                        // The version is written last inside the same lock, so code reading under
                        // LOCK sees the new files and their version together.
                        File(RuleSetManager.getRulesetDir(context), "version").writeText(version.toString())
                    }
                    // Das Manifest erst nach erfolgreichem Anwenden als erledigt
                    // vermerken – bei einem Fehlschlag an jedem Schritt wiederholt
                    // der Worker den Lauf.
                    RuleSetManager.writeAppliedManifest(context, currentManifest)
                    Log.i("RuleSetManager", "rule-sets updated to version $version")
                }
            } catch (e: Exception) {
                Log.e("RuleSetManager", "rule-set update failed, keeping installed files: $e", e)
                // begrenzt: nach 5 Versuchen gibt der Worker auf
                return@withContext if (runAttemptCount < 5) Result.retry() else Result.failure()
            } finally {
                stagingDir.deleteRecursively()
            }
            currentManifest = RuleSetManager.readPendingManifest(context)
        }
        // Success is returned only after readPendingManifest yields null.
        Result.success()
    }
}
