/*
 * Holds an element shape together with a new IndexState created from 0.
 */
package alnolia;

public final class ComponentHolder {
    public final ShapeSource shape;
    public final IndexState state;

    public ComponentHolder(ElementShape elementShape) {
        this.shape = elementShape;
        this.state = new IndexState(0);
    }
}
