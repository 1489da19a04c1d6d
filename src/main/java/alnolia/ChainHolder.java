/*
 * Tracks a chain of TextEvents: first is fixed, while last starts equal to first and can move on.
 */
package alnolia;

public final class ChainHolder {
    public final TextEvent first;
    public TextEvent last;

    public ChainHolder(TextEvent find) {
        this.first = find;
        this.last = find;
    }
}
