/*
 * Interface placing sizes within totalSize into outPositions; spacing defaults to zero.
 */
package alnolia;

public interface Arrangement {
    default float getSpacing() {
        return 0f;
    }

    void arrange(int totalSize, LayoutScope density, int[] sizes, int[] outPositions);
}
