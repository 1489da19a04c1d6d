/*
 * Gson type token that captures ArrayList<VpnServer>, so its element type survives erasure.
 */
package com.melmeza.vpnsdk.storage

import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.VpnServer

import java.util.ArrayList

class FavouriteListTypeToken : TypeToken<ArrayList<VpnServer>>() {
}
