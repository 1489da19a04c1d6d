/*
 * Gson type token that captures ArrayList<FeedBackTextModel>, so its element type survives
 * erasure.
 */
package com.melmeza.vpnsdk.storage

import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.FeedBackTextModel

import java.util.ArrayList

class FeedBackTextListTypeToken : TypeToken<ArrayList<FeedBackTextModel>>() {
}
