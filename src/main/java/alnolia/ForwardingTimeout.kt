/*
 * Timeout that overrides each shown member to pass straight to a replaceable delegate. Because the
 * delegate field is mutable, assigning a new one redirects every later call.
 */
package alnolia

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

class ForwardingTimeout(
  @JvmField
  var delegate: Timeout
) : Timeout() {

  override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout = delegate.deadlineNanoTime(deadlineNanoTime)

  /**
   * This returns the delegate's result rather than this wrapper, so calls chained on the result
   * act on the delegate directly.
   */
  override fun timeout(timeout: Long, unit: TimeUnit) = delegate.timeout(timeout, unit)

  override fun timeoutNanos(): Long = delegate.timeoutNanos()

  override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

  override fun hasDeadline(): Boolean = delegate.hasDeadline()

  @Throws(InterruptedIOException::class)
  override fun throwIfReached() = delegate.throwIfReached()

  override fun clearDeadline(): Timeout = delegate.clearDeadline()

  override fun clearTimeout(): Timeout = delegate.clearTimeout()
}
