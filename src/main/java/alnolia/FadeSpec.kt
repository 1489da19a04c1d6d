/*
 * Holds the animation spec of a fade whose alpha is fixed at 0.0, so equality, hashing and the
 * printed form vary only with animationSpec.
 */
package alnolia

// Fade with a fixed alpha of 0.
class FadeSpec(val animationSpec: AnimationSpecValue) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeSpec) return false

        return 0.0f.compareTo(0.0f) == 0 && animationSpec == other.animationSpec
    }

    override fun hashCode(): Int {
        return animationSpec.hashCode() + 0.0f.hashCode() * 31
    }

    override fun toString(): String {
        return "Fade(alpha=0.0, animationSpec=$animationSpec)"
    }
}
