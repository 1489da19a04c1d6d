/*
 * Wraps another DataSink and passes write, flush, close and timeout calls to it, so a subclass can
 * override write, flush or close to intercept data.
 */
package alnolia

abstract class ForwardingSink(val delegate: DataSink) : DataSink {
    override fun write(source: SegmentBuffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    final override fun timeout(): SinkTimeout {
        return delegate.timeout()
    }

    final override fun toString(): String {
        return javaClass.getSimpleName() + "(" + delegate + ")"
    }

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }
}
