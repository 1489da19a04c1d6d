/*
 * Works as an (Int) -> Unit callback: it stores each attempt number it receives in the shared
 * counter, then republishes the current download, upload and attempt values to the session.
 */
package app.obrevik.vpn.data.repository

import alnolia.SpeedTestSession

import kotlin.jvm.internal.Ref

internal class SpeedTestIntCallback(
        private val speedTestSession: SpeedTestSession,
        private val downloadSpeed: Ref.DoubleRef,
        private val uploadSpeed: Ref.DoubleRef,
        private val attemptCount: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val attempt = value
        attemptCount.element = attempt
        speedTestSession.publish(downloadSpeed, uploadSpeed, attemptCount)
    }
}
