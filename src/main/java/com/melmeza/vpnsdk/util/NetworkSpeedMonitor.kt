/*
 * Reports device-wide download and upload rates to a listener once a second. startMonitoring
 * records baseline totals from TrafficStats. A coroutine on the default dispatcher then wakes each
 * second, turns the counter differences into kilobytes, delivers them on the main thread and makes
 * the new readings the next baseline.
 */
package com.melmeza.vpnsdk.util

import android.net.TrafficStats

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.time.Duration.Companion.milliseconds

class NetworkSpeedMonitor(private val listener: SpeedListener) {

    fun interface SpeedListener {
        fun onSpeedMeasured(downloadSpeed: Long, uploadSpeed: Long)
    }

    private val scope = CoroutineScope(Dispatchers.Default)
    private var job: Job? = null
    private var previousRxBytes: Long = 0
    private var previousTxBytes: Long = 0

    fun startMonitoring() {
        // Cancelling any earlier loop first keeps two loops from sharing and overwriting the
        // baseline fields.
        stopMonitoring()
        previousRxBytes = TrafficStats.getTotalRxBytes()
        previousTxBytes = TrafficStats.getTotalTxBytes()

        job = scope.launch {
            while (isActive) {
                delay(1000.milliseconds) // Measure every second

                val currentRxBytes = TrafficStats.getTotalRxBytes()
                val currentTxBytes = TrafficStats.getTotalTxBytes()

                // A counter that goes down gives zero rather than a negative rate, and integer
                // division truncates, so 5000 new bytes reports 4.
                val downloadSpeedBytesPerSec = (currentRxBytes - previousRxBytes).coerceAtLeast(0)
                val downloadSpeedKBps = downloadSpeedBytesPerSec / 1024

                val uploadSpeedBytesPerSec = (currentTxBytes - previousTxBytes).coerceAtLeast(0)
                val uploadSpeedKBps = uploadSpeedBytesPerSec / 1024

                withContext(Dispatchers.Main) {
                    listener.onSpeedMeasured(downloadSpeedKBps, uploadSpeedKBps)
                }

                previousRxBytes = currentRxBytes
                previousTxBytes = currentTxBytes
            }
        }
    }

    fun stopMonitoring() {
        job?.cancel()
    }
}
