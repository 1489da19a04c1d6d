/*
 * A Runnable that packs a request, its error, a cache flag and a bitmap into a fresh
 * ProfileRequest, with the original request as its payload, and passes it to ProfilePictureView.a,
 * casting the holder's payload to ProfilePictureView.
 */
package alnolia

import android.graphics.Bitmap
import com.facebook.login.widget.ProfilePictureView

class ProfilePictureUpdater(
    @JvmField val request: ProfileRequest,
    @JvmField val error: Exception?,
    @JvmField val isCached: Boolean,
    @JvmField val bitmap: Bitmap?,
    @JvmField val holder: CallbackAdapter2
) : Runnable {
    override fun run() {
        val response = ProfileRequest()
        response.payload = request
        response.error = error
        response.isCached = isCached
        response.bitmap = bitmap
        ProfilePictureView.a(holder.payload as ProfilePictureView, response)
    }
}
