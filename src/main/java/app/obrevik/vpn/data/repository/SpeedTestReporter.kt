/*
 * Mirrors SpeedTestProgressCallback for the upload phase and implements SpeedTestListener.
 * onDownloadProgress stores the upload speed, marks the upload as done and republishes. When it is
 * given the same Ref cells as the download-phase object, whichever object sets its flag second
 * completes the session. reportError ends the session with a RuntimeException, and the
 * SpeedTestCompletion cast throws if the session lacks that type.
 */
package app.obrevik.vpn.data.repository

import alnolia.SpeedTestCompletion
import alnolia.SpeedTestListener
import alnolia.SpeedTestSession

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.jvm.internal.Ref.IntRef

/** Upload phase: both speed callbacks update the upload speed. */
internal class SpeedTestReporter(private val uploadSpeed: DoubleRef,
                                 private val speedTestSession: SpeedTestSession,
                                 private val downloadSpeed: DoubleRef,
                                 private val attemptCount: IntRef,
                                 private val uploadCompleted: BooleanRef,
                                 private val downloadCompleted: BooleanRef) : SpeedTestListener {
    override fun onDownloadProgress(speed: Double) {
        val value = speed
        uploadSpeed.element = value
        uploadCompleted.element = true
        speedTestSession.publish(downloadSpeed, uploadSpeed, attemptCount)
        // Completion depends on both shared flags. Here only uploadCompleted is set, so the
        // session finishes only after downloadCompleted is already true.
        val testCompleted = downloadCompleted.element && uploadCompleted.element
        if (testCompleted) {
            (speedTestSession as SpeedTestCompletion).complete(error = null)
        }
    }

    override fun onUploadProgress(speed: Double) {
        uploadSpeed.element = speed
        speedTestSession.publish(downloadSpeed, uploadSpeed, attemptCount)
    }

    override fun reportError(message: String) {
        val error = RuntimeException(message)
        (speedTestSession as SpeedTestCompletion).complete(error = error)
    }
}
