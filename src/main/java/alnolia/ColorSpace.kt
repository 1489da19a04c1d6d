/*
 * Base for color spaces: subclasses supply the conversion math, while identity, hashing and the
 * text form rest on name, model and id.
 */
package alnolia

abstract class ColorSpace(
    val name: String,
    val model: Long,
    val id: Int
) {
    /**
     * An empty name or an id outside -1..63 fails with IllegalArgumentException at construction.
     */
    init {
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    open fun isWideGamut(): Boolean = false

    abstract fun toLinear(component: Int): Float
    abstract fun fromLinear(component: Int): Float
    abstract fun toXyzY(r: Float, g: Float, b: Float): Float

    abstract fun toRgbLong(r: Float, g: Float, b: Float): Long

    abstract fun convertTo(r: Float, g: Float, b: Float, alpha: Float, destination: ColorSpace): Long

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Different subclasses never compare equal, because the runtime classes must match.
        if (other == null || javaClass != other.javaClass) return false
        other as ColorSpace
        if (id != other.id) return false
        if (name != other.name) return false
        return ColorModelUtil.longsEqual(model, other.model)
    }

    override fun hashCode(): Int {
        // The hash is ((name.hashCode() * 31) + model.hashCode()) * 31 + id; name hash 2, model 5L
        // and id 1 give (62 + 5) * 31 + 1 = 2078.
        val result = name.hashCode() * 31
        return HashHelpers.longHash(result, 31, model) + id
    }

    final override fun toString(): String {
        return "$name (id=$id, model=${ColorModelUtil.modelToString(model)})"
    }

}
