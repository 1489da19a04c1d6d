package alnolia

/**
 * An animated value, as a vector of floats.
 */
open class ValueVector(val values: FloatArray = FloatArray(0))
