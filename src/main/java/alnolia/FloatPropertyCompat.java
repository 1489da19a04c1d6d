/*
 * An abstract float getter and setter tagged with a property name. The factory wraps a platform
 * FloatProperty and reuses its name.
 */
package alnolia;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat {
    final String mPropertyName;

    public abstract float getValue(Object object);

    public abstract void setValue(Object object, float value);

    public FloatPropertyCompat(String propertyName) {
        this.mPropertyName = propertyName;
    }

    public static <T> FloatPropertyCompat createFloatPropertyCompat(FloatProperty<T> floatProperty) {
        return new FloatPropertyWrapper(floatProperty.getName(), floatProperty);
    }
}
