/*
 * Immutable value holding a row count and a column count. Two instances are equal exactly when
 * both counts match, and hashCode and toString are built from the same two fields.
 */
package alnolia;

public final class CollectionInfo {
    public final int rowCount;
    public final int columnCount;

    public CollectionInfo(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionInfo)) {
            return false;
        }
        CollectionInfo collectionInfo = (CollectionInfo) obj;
        return rowCount == collectionInfo.rowCount && columnCount == collectionInfo.columnCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so this is rowCount * 31 + columnCount; e.g. 2
        // rows and 3 columns give 2 * 31 + 3 = 65.
        return Integer.hashCode(columnCount) + (Integer.hashCode(rowCount) * 31);
    }

    @Override
    public final String toString() {
        return ComposerUtils.appendClosing(new StringBuilder("CollectionInfo(rowCount=").append(rowCount).append(", columnCount="), columnCount, ')');
    }
}
