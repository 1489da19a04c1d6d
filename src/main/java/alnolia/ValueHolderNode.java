/*
 * A parent-data node that writes its enabled flag and float value into the parent data. It reuses
 * an existing ParentDataValues, or creates one when the incoming data is null or of another type.
 */
package alnolia;

public final class ValueHolderNode extends ModifierNode implements ParentDataNode {
    public boolean enabled;
    public float floatValue;

    @Override
    public final Object modifyParentData(DensityScope scope, Object parentData) {
        ParentDataValues data = parentData instanceof ParentDataValues ? (ParentDataValues) parentData : null;
        if (data == null) {
            data = new ParentDataValues();
        }
        data.floatValue = this.floatValue;
        data.enabled = this.enabled;
        return data;
    }
}
