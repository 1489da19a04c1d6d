/*
 * A login method named "device_auth" that shows a DeviceAuthDialog on the login controller's
 * activity and hands that dialog the request. The Parcel constructor and the companion CREATOR let
 * the handler be restored from a Parcel.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

import java.util.concurrent.ScheduledThreadPoolExecutor

import kotlin.jvm.JvmField

class DeviceAuthMethodHandler : LoginMethodHandler {
    val authType = "device_auth"

    constructor(loginClient: LoginController) : super(loginClient)

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        val recentCache = EmptyMarker(8)
        var executor: ScheduledThreadPoolExecutor? = null

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceAuthMethodHandler> =
            IndexedCreator(17) as Parcelable.Creator<DeviceAuthMethodHandler>
    }
    override fun methodName(): String = authType

    override fun describeContents(): Int = 0

    override fun tryAuthorize(request: LoginRequest2): Int {
        // Throws if loginClient is null; a missing or finishing activity means no dialog is shown.
        val fragmentActivity = loginClient!!.activity
        if (fragmentActivity != null && !fragmentActivity.isFinishing) {
            val dialog = DeviceAuthDialog()
            dialog.show(fragmentActivity.supportFragmentManager, "login_with_facebook")
            dialog.setRequest(request)
        }
        // The result is 1 whether or not a dialog was shown.
        return 1
    }
}
