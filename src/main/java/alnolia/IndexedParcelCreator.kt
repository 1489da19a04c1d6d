/*
 * Rebuilds ActivityResult from a Parcel by reading an int code, then an int flag where 0 means no
 * Intent, then the Intent when present.
 */
package alnolia

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * The creator ActivityResult.CREATOR is built with (kind 4, the only kind in the tree). It reads
 * the code, the presence flag and the Intent in the order ActivityResult.writeToParcel writes them.
 */
class IndexedParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        val resultCode = parcel.readInt()
        // Any nonzero flag means an Intent follows. Reading the fields out of this order would
        // misalign the parcel.
        val data = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
        return ActivityResult(resultCode, data) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<ActivityResult>(size) as Array<T?>
}
