/*
 * Holds a failed load as an optional drawable, its request and the throwable; a() and b() expose
 * the first two, and equals and hashCode cover all three.
 */
package alnolia

import android.graphics.drawable.Drawable

class ImageLoadFailure(
    @JvmField val drawable: Drawable?,
    @JvmField val request: BM,
    @JvmField val throwable: Throwable
) : EM() {
    override fun a(): Drawable? = drawable

    override fun b(): BM = request

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoadFailure) return false
        return drawable == other.drawable && request == other.request && throwable == other.throwable
    }

    override fun hashCode(): Int {
        // A null drawable seeds the hash with 0.
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
