/*
 * Mutable state holder for a chain of WidgetNode entries. Only anchor, mode and reversed are fixed
 * at construction. Every other field starts at its default (null, 0, false, or 0.0f for total) and
 * must be filled in by code outside this class.
 */
package alnolia;

import java.util.ArrayList;

public final class TextLayoutState {
    public WidgetNode start;
    public WidgetNode visibleStart;
    public WidgetNode end;
    public WidgetNode visibleEnd;
    public WidgetNode head;
    public WidgetNode matchStart;
    public ArrayList items;
    public int count;
    public int matchCount;
    public boolean measured;
    public boolean resolved;
    public boolean complex;
    public boolean ratioSet;
    public float total = 0.0f;
    public final WidgetNode anchor;
    public final int mode;
    public final boolean reversed;

    public TextLayoutState(WidgetNode anchor, int mode, boolean reversed) {
        this.anchor = anchor;
        this.mode = mode;
        this.reversed = reversed;
    }
}
