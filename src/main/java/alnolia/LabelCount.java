/*
 * A parcelable pair of a string label and an int count.
 */
package alnolia;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelCount implements Parcelable {
    /**
     * Whatever reads these back must take the string first and the int second, matching
     * writeToParcel.
     */
    public static final Parcelable.Creator<LabelCount> CREATOR = new SwitchingParcelCreator(19);
    public String label;
    public int count;

    public LabelCount(String str, int i) {
        this.label = str;
        this.count = i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // A null label is written as a null string.
        parcel.writeString(this.label);
        parcel.writeInt(this.count);
    }

    public LabelCount() {
    }
}
