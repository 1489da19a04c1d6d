/*
 * Recreates parcelled objects of one of several types, chosen by the integer given at
 * construction. createFromParcel and newArray branch on the same codes 0 to 6, and any other code
 * falls to SourceParcelRecord in both, so the object type and the array type stay paired. Codes 3
 * and 4 read their fields inline in a fixed order that must mirror how the parcel was written. The
 * other codes hand the parcel to the type's own constructor.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

// Creator for several parcelable types, chosen by type.
class ParcelableCreators(private val type: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(`in`: Parcel?): Any {
    when (type) {
        0 -> {
            return ParcelState(`in`!!);
        }
        1 -> {
            return SourceParcelState(`in`!!);
        }
        2 -> {
            return ParcelRecord(`in`!!);
        }
        3 -> {
            val item = SpanItemState();
            // Fields come back in this order: position, gap direction, then the gap-after flag as
            // an int where only 1 means true, then a count followed by that many ints.
            item.position = `in`!!.readInt();
            item.gapDirection = `in`!!.readInt();
            item.hasGapAfter = (`in`!!.readInt() == 1);
            val count = `in`!!.readInt();
            // A count of 0 or less leaves gapPerSpan unset instead of allocating an empty array.
            if (count > 0) {
                val gaps = IntArray(count);
                item.gapPerSpan = gaps;
                `in`!!.readIntArray(gaps);
            }
            return item;
        }
        4 -> {
            val state = SpanLayoutState();
            state.anchorPosition = `in`!!.readInt();
            state.visibleAnchorPosition = `in`!!.readInt();
            val offsetCount = `in`!!.readInt();
            // The size is stored even when it is 0 or negative, but the array is only allocated
            // and filled for a positive count; for example, a count of 3 reads three ints into a
            // new IntArray(3).
            state.spanOffsetsSize = offsetCount;
            if (offsetCount > 0) {
                val offsets = IntArray(offsetCount);
                state.spanOffsets = offsets;
                `in`!!.readIntArray(offsets);
            }
            val lookupCount = `in`!!.readInt();
            state.spanLookupSize = lookupCount;
            if (lookupCount > 0) {
                val lookup = IntArray(lookupCount);
                state.spanLookup = lookup;
                `in`!!.readIntArray(lookup);
            }
            // The three flags are each read as an int, and any value other than 1 becomes false.
            state.reverseLayout = (`in`!!.readInt() == 1);
            state.anchorLayoutFromEnd = (`in`!!.readInt() == 1);
            state.lastLayoutRtl = (`in`!!.readInt() == 1);
            // Passes SpanItemState's class loader so list entries of that class can be resolved
            // while the list is read.
            state.fullSpanItems = `in`!!.readArrayList(SpanItemState::class.java.getClassLoader());
            return state;
        }
        5 -> {
            return ParcelSnapshot(`in`);
        }
        6 -> {
            return ParcelEntry(`in`);
        }
        else -> {
            return SourceParcelRecord(`in`!!);
        }
    }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (type) {
            0 -> {
                return arrayOfNulls<ParcelState>(size) as Array<Any?>;
            }
            1 -> {
                return arrayOfNulls<SourceParcelState>(size) as Array<Any?>;
            }
            2 -> {
                return arrayOfNulls<ParcelRecord>(size) as Array<Any?>;
            }
            3 -> {
                return arrayOfNulls<SpanItemState>(size) as Array<Any?>;
            }
            4 -> {
                return arrayOfNulls<SpanLayoutState>(size) as Array<Any?>;
            }
            5 -> {
                return arrayOfNulls<ParcelSnapshot>(size) as Array<Any?>;
            }
            6 -> {
                return arrayOfNulls<ParcelEntry>(size) as Array<Any?>;
            }
            else -> {
                return arrayOfNulls<SourceParcelRecord>(size) as Array<Any?>;
            }
        }
    }
}
