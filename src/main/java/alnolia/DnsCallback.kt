/*
 * Receives the result of an Android DnsResolver query and passes it on to a libbox
 * ExchangeContext, then resumes the coroutine continuation that was waiting for the query.
 * onAnswer handles a completed lookup and onError handles a failed one. Each path reports to the
 * exchange context before it resumes, so the caller already has the result delivered when it
 * continues.
 */
package alnolia

import android.net.DnsResolver
import android.system.ErrnoException
import io.nekohasekai.libbox.ExchangeContext
import java.net.InetAddress
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// mode 0 reports the raw answer bytes, any other mode reports the resolved addresses
class DnsCallback(
    exchange: ExchangeContext,
    continuation: Continuation<Unit>,
    mode: Int
) : DnsResolver.Callback<Any> {
    val callback: ExchangeContext = exchange
    val continuation: Continuation<Unit> = continuation
    val mode: Int = mode
    /**
     * A nonzero rcode is passed on unchanged through errorCode, and the continuation is resumed
     * normally in both cases, so a DNS rcode never surfaces as an exception.
     */
    override fun onAnswer(answer: Any, rcode: Int) {
        val cb = this.callback
        var ec = rcode
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the answer is not a byte array, so mode 0
                // must be paired with a query that yields raw bytes.
                val data = answer as ByteArray
                val payloadBytes: ByteArray = data
                if (ec == 0) cb.rawSuccess(payloadBytes) else cb.errorCode(ec)
                continuation.resume(Unit)
            }
            else -> {
                val addrs = answer as Collection<*>
                val data = addrs
                if (ec == 0) {
                    val list = ArrayList<String>()
                    for (addr in data) {
                        val host = (addr as InetAddress?)?.hostAddress
                        if (host != null) list.add(host)
                    }
                    cb.success(list.joinToString("\n"))
                } else {
                    cb.errorCode(ec)
                }
                continuation.resume(Unit)
            }
        }
    }

    override fun onError(error: DnsResolver.DnsException) {
        val cb = this.callback
        when (mode) {
            0 -> {
                val cause = error.cause
                val code: ErrnoException
                // Only an errno cause is reported as a code, through errnoCode; any other failure
                // resumes the continuation with the DnsException itself, and an
                // IllegalStateException from that resume is ignored.
                if (cause is ErrnoException) {
                    code = cause
                    cb.errnoCode(code.errno)
                    continuation.resume(Unit)
                } else {
                    try {
                        continuation.resumeWithException(error)
                    } catch (_: IllegalStateException) {
                    }
                }
            }
            else -> {
                val cause = error.cause
                val code: ErrnoException
                if (cause is ErrnoException) {
                    code = cause
                    cb.errnoCode(code.errno)
                    continuation.resume(Unit)
                } else {
                    try {
                        continuation.resumeWithException(error)
                    } catch (_: IllegalStateException) {
                    }
                }
            }
        }
    }


}
