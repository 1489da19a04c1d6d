/*
 * One callback per report, carrying four byte counts as Long values.
 */
package alnolia

/**
 * Receives OpenVPN traffic totals and the change since the previous report.
 */
interface ByteCountListener {
    fun updateByteCount(inBytes: Long, outBytes: Long, diffIn: Long, diffOut: Long)
}
