/*
 * Immutable record of a text with start and end positions and a style code. The three-argument
 * constructor sets style to -1.
 */
package alnolia;

public final class RangeSpan {
    public final int end;
    public final int start;
    public final String text;
    public final int style;

    public RangeSpan(String str, int i, int i2) {
        this.text = str;
        this.start = i;
        this.end = i2;
        this.style = -1;
    }

    public RangeSpan(String str, int i, int i2, int i3) {
        this.text = str;
        this.start = i;
        this.end = i2;
        this.style = i3;
    }
}
