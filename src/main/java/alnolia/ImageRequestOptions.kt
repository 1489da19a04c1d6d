/*
 * Holds optional Coil image request settings as a value type whose equality and hash cover all six
 * options.
 */
package alnolia

import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale
import coil.transform.Transformation as ImageTransformation
import coil.size.SizeResolver as ImageSizeResolver

class ImageRequestOptions(
    val transformation: ImageTransformation?,
    val scale: Scale?,
    val sizeResolver: ImageSizeResolver?,
    val precision: Precision?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequestOptions) return false

        // Each option is compared with ==, so instances built from equal settings match, and a
        // null option matches only null.
        return transformation == other.transformation &&
            scale == other.scale &&
            sizeResolver == other.sizeResolver &&
            precision == other.precision &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy
    }

    override fun hashCode(): Int {
        // The larger multipliers are powers of 31 standing in for options that are always null.
        var result = (transformation?.hashCode() ?: 0) * 31
        result = (result + (scale?.hashCode() ?: 0)) * 28629151
        result = (result + (sizeResolver?.hashCode() ?: 0)) * 31
        result = (result + (precision?.hashCode() ?: 0)) * 923521
        result = (result + (memoryCachePolicy?.hashCode() ?: 0)) * 31
        return (result + (diskCachePolicy?.hashCode() ?: 0)) * 31
    }
}
