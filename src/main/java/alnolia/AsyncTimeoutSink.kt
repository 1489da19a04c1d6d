/*
 * Wraps a StreamSink so that every write chunk, flush and close runs between enter() and exit() on
 * the same AsyncTimeout that timeout() returns. When exit() reports that the timeout fired, an
 * IOException from the wrapped sink becomes the timeout exception with that IOException as its
 * cause. A call that succeeds late also fails, with a cause-less timeout exception. Any other
 * throwable still passes through exit() before it propagates, so exit() runs on every path.
 */
package alnolia

import java.io.IOException

class AsyncTimeoutSink(
    val timeoutSource: AsyncTimeout,
    val sink: StreamSink
):Sink{
    override fun write(source: Buffer, byteCount: Long) {
        OffsetChecks.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining: Long = byteCount
        // Data goes out in chunks of whole segments. For example, with 8192-byte segments and
        // 100000 bytes to write, the first chunk is eight segments (65536 bytes). The second chunk
        // starts with 34464 bytes left; the fifth segment crosses that remainder, so toWrite is
        // clamped to 34464.
        while (remaining > 0L) {
            var toWrite = 0L
            var segment: Segment = source.head!!
            // Collect whole segments until at least 64 KiB or everything left is covered
            while (toWrite < 65536L) {
                toWrite += (segment.limit - segment.pos).toLong()
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                segment = segment.next!!
            }
            timeoutSource.enter()
            try {
                try {
                    sink.write(source, toWrite)
                } catch (e: IOException) {
                    throw if (timeoutSource.exit()) timeoutSource.newTimeoutException(e) else e
                }
            } catch (t: Throwable) {
                timeoutSource.exit()
                throw t
            }
            // The write finished, but the deadline passed during it, so the bytes count as sent
            // and the call still throws.
            if (timeoutSource.exit()) {
                throw timeoutSource.newTimeoutException(null)
            }
            remaining -= toWrite
        }
    }

    /**
     * Same enter/exit bracket as each write chunk, applied once around the flush.
     */
    override fun flush() {
        timeoutSource.enter()
        try {
            try {
                sink.flush()
            } catch (e: IOException) {
                throw if (timeoutSource.exit()) timeoutSource.newTimeoutException(e) else e
            }
        } catch (t: Throwable) {
            timeoutSource.exit()
            throw t
        }
        if (timeoutSource.exit()) {
            throw timeoutSource.newTimeoutException(null)
        }
    }

    override fun close() {
        timeoutSource.enter()
        try {
            try {
                sink.close()
            } catch (e: IOException) {
                throw if (timeoutSource.exit()) timeoutSource.newTimeoutException(e) else e
            }
        } catch (t: Throwable) {
            timeoutSource.exit()
            throw t
        }
        if (timeoutSource.exit()) {
            throw timeoutSource.newTimeoutException(null)
        }
    }

    override fun timeout(): Timeout {
        return timeoutSource
    }

    override fun toString(): String {
         return "AsyncTimeout.sink(" + sink + ')'
    }
}
