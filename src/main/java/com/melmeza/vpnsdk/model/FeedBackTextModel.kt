/*
 * Pairs a text with a mutable selected flag, both defaulting.
 */
package com.melmeza.vpnsdk.model

class FeedBackTextModel(var text: String = "", var isSelected: Boolean = false)
