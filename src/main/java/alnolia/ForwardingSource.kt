/*
 * Wraps an okio Source; subclasses may override read or close, while timeout and toString always
 * come from the delegate.
 */
package alnolia

import okio.Buffer
import okio.Source

/** A [Source] that forwards to another source. */
abstract class ForwardingSource(val delegate: Source) : Source {

    override fun read(sink: Buffer, byteCount: Long) = delegate.read(sink, byteCount)

    override fun close() = delegate.close()

    final override fun timeout() = delegate.timeout()

    final override fun toString() = "${javaClass.simpleName}($delegate)"
}
