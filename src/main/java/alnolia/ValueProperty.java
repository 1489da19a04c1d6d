/*
 * Maps getValue and setValue onto an Animatable's int value; implementors must be Animatable, and
 * setValue truncates, so 2.7 becomes 2.
 */
package alnolia;

public interface ValueProperty extends ConnectDialogState, ValueHolder {
    @Override
    default Object getValue() {
        return ((Animatable) this).getIntValue();
    }

    @Override
    default void setValue(Object value) {
        int tmpValue = ((Number) value).intValue();
        ((Animatable) this).setIntValue(tmpValue);
    }
}
