/*
 * One pending entry: the owning scope state is fixed, while the index and value can be changed
 * after construction.
 */
package alnolia;

public final class Pending {

    public final RecomposeScopeState owner;
    public int index;
    public Object value;

    public Pending(RecomposeScopeState owner, int index, Object value) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }
}
