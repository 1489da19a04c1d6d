/*
 * Gson type token that captures ArrayList<FeedBackEmojiModel>, so its element type survives
 * erasure.
 */
package com.melmeza.vpnsdk.storage

import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.FeedBackEmojiModel

import java.util.ArrayList

class FeedBackEmojiListTypeToken : TypeToken<ArrayList<FeedBackEmojiModel>>() {
}
