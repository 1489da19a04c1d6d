/*
 * Parcelable holder for an activity result code and an optional Intent, with a readable toString.
 */
package alnolia

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(
    val resultCode: Int,
    val data: Intent?
) : Parcelable {

    override fun toString(): String {
        // Only -1 and 0 get the names RESULT_OK and RESULT_CANCELED; any other code, such as 5,
        // prints as its number.
        val resultCodeString = when (resultCode) {
            -1 -> "RESULT_OK"
            0 -> "RESULT_CANCELED"
            else -> resultCode.toString()
        }
        return "ActivityResult{resultCode=$resultCodeString, data=$data}"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A presence flag of 1 or 0 follows the code, so a reader must take the code, then the
        // flag, then the Intent only when the flag is 1.
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = IndexedParcelCreator(4)
    }
}
