/*
 * Values and velocities are sampled by play time in nanoseconds, while delay and duration are in
 * milliseconds, so callers must convert between the two.
 */
package alnolia

/**
 * A timed animation: its delay and duration, and the value and velocity at a play time.
 */
interface DurationSpec {
    fun getDelayMillis(): Int

    fun getDurationMillis(): Int

    fun getValueFromNanos(playTimeNanos: Long, initialValue: ValueVector?, targetValue: ValueVector?, initialVelocity: ValueVector?): ValueVector?

    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: ValueVector?, targetValue: ValueVector?, initialVelocity: ValueVector?): ValueVector?
}
