/*
 * Saved state that adds one nullable string. The string is read from the parcel after the base
 * constructor reads its fields and written after super.writeToParcel, so read and write orders
 * match.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

class TextSavedState(
    source: Parcel
) : SavedStateBase(source) {

    @JvmField
    val text: String? = source.readString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextSavedState> = SavedStateCreator(26)
    }
}
