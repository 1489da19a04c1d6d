/*
 * Adapts a platform FloatProperty to FloatPropertyCompat by forwarding both accessors; the name
 * goes to the superclass.
 */
package alnolia;

import android.util.FloatProperty;

/**
 * The FloatPropertyCompat that createFloatPropertyCompat returns: reads and writes go to the
 * platform property.
 */
final class FloatPropertyWrapper<T> extends FloatPropertyCompat {
    final FloatProperty<T> mProperty;

    FloatPropertyWrapper(String name, FloatProperty<T> property) {
        super(name);
        this.mProperty = property;
    }

    /**
     * The cast to T is unchecked at runtime, so an object of the wrong type fails inside the
     * platform property rather than here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public float getValue(Object object) {
        return mProperty.get((T) object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setValue(Object object, float value) {
        mProperty.setValue((T) object, value);
    }
}
