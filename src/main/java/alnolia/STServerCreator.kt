/*
 * Parcelable.Creator that rebuilds an STServer through its Parcel constructor, and whose newArray
 * returns a null-filled array of the requested size.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

import pk.farimarwat.speedtest.models.STServer

class STServerCreator : Parcelable.Creator<STServer> {
    override fun createFromParcel(parcel: Parcel): STServer {
        return STServer(parcel)
    }

    override fun newArray(size: Int): Array<STServer?> {
        return arrayOfNulls(size)
    }

}
