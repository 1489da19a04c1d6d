/*
 * Carries a photo for sharing as a Parcelable: the builder constructor copies bitmap, image Uri,
 * user-generated flag and caption, and writeToParcel appends them after the superclass fields. The
 * Parcel constructor reads them back in exactly that order, so both sides must change together.
 */
package alnolia

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareMedia

class SharePhotoContent : SharePhotoBase {

    @JvmField val mediaType: ShareMedia.Type = ShareMedia.Type.PHOTO
    @JvmField val bitmap: Bitmap?
    @JvmField val imageUri: Uri?
    @JvmField val userGenerated: Boolean
    @JvmField val caption: String?

    constructor(ws: SharePhotoBuilder) : super(ws) {
        bitmap = ws.bitmap
        imageUri = ws.imageUri
        userGenerated = ws.userGenerated
        caption = ws.caption
    }

    override fun getMediaType(): ShareMedia.Type {
        return mediaType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        super.writeToParcel(out, i)
        out.writeParcelable(bitmap, 0)
        out.writeParcelable(imageUri, 0)
        // The flag travels as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        out.writeByte(if (userGenerated) 1.toByte() else 0.toByte())
        out.writeString(caption)
    }

    constructor(parcel: Parcel) : super(parcel) {
        val classLoader = Bitmap::class.java.classLoader
        bitmap = parcel.readParcelable(classLoader)
        val classLoader2 = Uri::class.java.classLoader
        imageUri = parcel.readParcelable(classLoader2)
        userGenerated = parcel.readByte() != 0.toByte()
        caption = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePhotoContent> = ParcelCreator(28)
    }
}
