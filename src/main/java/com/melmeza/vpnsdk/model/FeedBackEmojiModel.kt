/*
 * Holds a mutable name and selection flag; as a plain class rather than a data class, it compares
 * by identity.
 */
package com.melmeza.vpnsdk.model

class FeedBackEmojiModel(var name: String = "", var isSelected: Boolean = false) {
}
