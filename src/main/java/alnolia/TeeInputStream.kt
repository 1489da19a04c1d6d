/*
 * Mirrors everything read from input into output: each read variant writes exactly the bytes it
 * returns. skip reads through the data instead of jumping, so skipped bytes are copied too. mark
 * and reset are refused, and close shuts both streams.
 */
package alnolia

import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream

class TeeInputStream(
    @JvmField val input: SourceInputStream,
    @JvmField val output: BufferedOutputStream
) : InputStream() {

    @Throws(IOException::class)
    override fun available(): Int {
        return input.available()
    }

    @Throws(IOException::class)
    override fun close() {
        // output.close runs in finally, so it is still attempted when input.close throws.
        try {
            input.close()
        } finally {
            output.close()
        }
    }

    override fun mark(readlimit: Int) {
        throw UnsupportedOperationException()
    }

    override fun markSupported(): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun read(): Int {
        var value = input.read()
        // A negative value marks end of stream and is not written.
        if (value >= 0) {
            output.write(value)
        }
        return value
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray): Int {
        var bytesRead = input.read(buffer)
        // A result of 0 or -1 writes nothing.
        if (bytesRead > 0) {
            output.write(buffer, 0, bytesRead)
        }
        return bytesRead
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        var bytesRead = input.read(buffer, offset, length)
        if (bytesRead > 0) {
            // Writes from offset, matching where input placed the bytes.
            output.write(buffer, offset, bytesRead)
        }
        return bytesRead
    }

    @Synchronized
    @Throws(IOException::class)
    override fun reset() {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        var bytesSkipped: Long = 0
        val buffer = ByteArray(1024)

        // Reads at most 1024 bytes per pass. For example, skip(2500) reads 1024, 1024 and 452 and
        // returns 2500, or less if end of stream comes first.
        while (bytesSkipped < count) {
            val remaining = count - bytesSkipped
            val toSkip = minOf(remaining, 1024L).toInt()
            val bytesRead = read(buffer, 0, toSkip)

            if (bytesRead < 0) {
                break
            }
            bytesSkipped += bytesRead
        }
        return bytesSkipped
    }
}
