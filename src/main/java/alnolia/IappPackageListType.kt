/*
 * Captures the generic type List<IappAndroidPackages> as a Gson TypeToken, so the element type is
 * kept at runtime.
 */
package alnolia

import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.IappAndroidPackages

class IappPackageListType : TypeToken<List<IappAndroidPackages>>()
