/*
 * Rebuilds LabelCount objects from a parcel, a string then an int, and makes typed arrays for the
 * framework.
 */
package alnolia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator LabelCount.CREATOR is built with (kind 19, the only kind in the tree). It reads the
 * fields in the order LabelCount.writeToParcel writes them.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SwitchingParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The read order must match writeToParcel's write order, or the values would be paired
        // wrongly.
        return new LabelCount(parcel.readString(), parcel.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        return new LabelCount[size];
    }
}
