/*
 * Immutable value of four integer insets; equality, hashing and the string form all use left, top,
 * right and bottom in that order.
 */
package alnolia;

public final class InsetsValues {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(other instanceof InsetsValues)) {
            return false;
        }

        InsetsValues insets = (InsetsValues) other;

        if (this.left != insets.left) {
            return false;
        }

        if (this.top != insets.top) {
            return false;
        }

        if (this.right != insets.right) {
            return false;
        }

        return this.bottom == insets.bottom;
    }

    @Override
    public final int hashCode() {
        // Multiplier-31 hash; for example, insets (1, 2, 3, 4) give ((1*31+2)*31+3)*31+4 = 31810.
        // Overflow wraps silently, and equal insets still get equal hashes.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        // Produces text such as InsetsValues(left=1, top=2, right=3, bottom=4).
        StringBuilder builder = new StringBuilder("InsetsValues(left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        builder.append(this.bottom);
        builder.append(')');
        return builder.toString();
    }
}
