/*
 * Parcelable settings that carry a title and two endpoint objects on top of whatever
 * ParcelableBase reads and writes.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class ParcelableSettings : ParcelableBase {

    @JvmField
    var title: String? = null

    @JvmField
    var primaryEndpoint: PrimaryEndpoint? = null

    @JvmField
    var tunnelEndpoint: TunnelEndpoint? = null

    /**
     * Reads the base fields first, then the title and the two endpoints, in the same order
     * writeToParcel writes them. A change to either order must be mirrored in the other.
     */
    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        primaryEndpoint = parcel.readParcelable(PrimaryEndpoint::class.java.classLoader)
        tunnelEndpoint = parcel.readParcelable(TunnelEndpoint::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        // Endpoints are written with flags 0 rather than the flags passed in.
        dest.writeParcelable(primaryEndpoint, 0)
        dest.writeParcelable(tunnelEndpoint, 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableSettings> = object : Parcelable.Creator<ParcelableSettings> {
            // Parcel uses CREATOR to rebuild instances through the parcel constructor.
            override fun createFromParcel(parcel: Parcel): ParcelableSettings = ParcelableSettings(parcel)

            override fun newArray(size: Int): Array<ParcelableSettings?> = arrayOfNulls(size)
        }
    }
}
