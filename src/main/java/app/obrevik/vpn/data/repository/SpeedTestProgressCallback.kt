/*
 * Holds Ref cells for a speed-test run, which the session reads on every publish.
 * onDownloadProgress stores the speed, marks the download as done and completes the session with
 * no error once both flags are true. reportError completes the session with a RuntimeException
 * carrying the message. Both completion paths cast the session to SpeedTestCompletion, so a
 * session that doesn't implement it throws ClassCastException.
 */
package app.obrevik.vpn.data.repository

import alnolia.SpeedTestCompletion
import alnolia.SpeedTestSession

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.jvm.internal.Ref.IntRef

/** Download phase: both speed callbacks update the download speed. */
internal class SpeedTestProgressCallback(private val downloadSpeed: DoubleRef,
                                         private val speedTestSession: SpeedTestSession,
                                         private val uploadSpeed: DoubleRef,
                                         private val attemptCount: IntRef,
                                         private val downloadCompleted: BooleanRef,
                                         private val uploadCompleted: BooleanRef) {
    fun onDownloadProgress(speed: Double) {
        val value = speed
        downloadSpeed.element = value
        downloadCompleted.element = true
        speedTestSession.publish(downloadSpeed, uploadSpeed, attemptCount)
        // The upload flag has to be set by another holder of the same BooleanRef. Until then, this
        // call only publishes.
        val testCompleted = downloadCompleted.element && uploadCompleted.element
        if (testCompleted) {
            (speedTestSession as SpeedTestCompletion).complete(error = null)
        }
    }

    fun onUploadProgress(speed: Double) {
        downloadSpeed.element = speed
        speedTestSession.publish(downloadSpeed, uploadSpeed, attemptCount)
    }

    fun reportError(message: String) {
        val error = RuntimeException(message)
        (speedTestSession as SpeedTestCompletion).complete(error = error)
    }
}
