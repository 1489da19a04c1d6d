/*
 * Maps optional start and end frames to progress values between 0 and 1, taken as fractions of a
 * composition's duration; a missing start frame means 0 and a missing end frame means 1.
 */
package alnolia

/**
 * Start and end frames as a fraction between 0 and 1.
 */
class FrameFraction(
  @JvmField val minFrame: Int?,
  @JvmField val maxFrame: Int?
) : FrameProgress() {

  @JvmField
  val endFrame: Int? = maxFrame

  /**
   * For minFrame 30 and a duration of 120 the result is 0.25, while minFrame 200 gives about 1.67,
   * which is clamped to 1.
   */
  override fun getStartProgress(composition: Composition): Float {
    val min = minFrame
    return if (min == null) {
      0f
    } else {
      (min / composition.duration).coerceIn(0f, 1f)
    }
  }

  override fun getEndProgress(composition: Composition): Float {
    val max = endFrame
    return if (max == null) {
      1f
    } else {
      (max / composition.duration).coerceIn(0f, 1f)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FrameFraction) return false

    if (minFrame != other.minFrame) return false
    return maxFrame == other.maxFrame
  }

  /**
   * A constant true hash is folded in after both frames, so two objects equal by minFrame and
   * maxFrame still get the same hash.
   */
  override fun hashCode(): Int {
    var result = minFrame?.hashCode() ?: 0
    result = 31 * result + (maxFrame?.hashCode() ?: 0)
    result = 31 * result + true.hashCode()
    return result
  }

  override fun toString(): String = "Frame(min=$minFrame, max=$maxFrame, maxInclusive=true)"
}
