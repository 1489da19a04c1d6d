/*
 * Parcelable that carries one nullable string taken from a DisplayFeature's name. writeToParcel
 * writes only that string and the Parcel constructor reads it back, so the two must stay in step.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

class TextParcelable private constructor(val text: String?) : Parcelable {
    constructor(feature: DisplayFeature) : this(feature.name)
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TextParcelable> = ParcelCreator(25)
    }



    constructor(parcel: Parcel) : this(parcel.readString())
}
