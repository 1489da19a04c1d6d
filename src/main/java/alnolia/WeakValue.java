/*
 * Weak reference to any object; get returns null once the referent is collected.
 */
package alnolia;

import java.lang.ref.WeakReference;

public final class WeakValue extends WeakReference<Object> {
    public WeakValue(Object obj) {
        super(obj);
    }
}
