/*
 * Value type wrapping a raw resource id. Equality and hash depend only on resId, so two instances
 * with the same id work the same as map keys.
 */
package alnolia;

public final class RawResId implements ResourceRef {
    public final int resId;

    public RawResId(int i) {
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RawResId) {
            return this.resId == ((RawResId) obj).resId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return StringFormat.wrap(this.resId, "RawRes(resId=", ")");
    }
}
