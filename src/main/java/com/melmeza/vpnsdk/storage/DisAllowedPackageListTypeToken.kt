/*
 * A second Gson token for ArrayList<SplitTunnelPackage>; it is a separate class that captures the
 * same generic type.
 */
package com.melmeza.vpnsdk.storage

import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.SplitTunnelPackage

import java.util.ArrayList

class DisAllowedPackageListTypeToken : TypeToken<ArrayList<SplitTunnelPackage>>() {
}
