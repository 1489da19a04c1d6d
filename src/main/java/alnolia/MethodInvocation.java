/*
 * Records a reflective call, holding the declaring class, the receiver object, the method and its
 * arguments, and formats them for display.
 */
package alnolia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation {
    public final Class clazz;
    public final Object target;
    public final Method method;
    public final List arguments;

    public MethodInvocation(Class cls, Object obj, Method method, ArrayList arrayList) {
        this.clazz = cls;
        this.target = obj;
        this.method = method;
        // unmodifiableList returns a read-only view, so later changes to the passed ArrayList
        // still show through arguments.
        this.arguments = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final String toString() {
        // For example, class com.x.Foo, method bar and arguments [1, 2] produce "com.x.Foo.bar()
        // [1, 2]".
        return String.format("%s.%s() %s", this.clazz.getName(), this.method.getName(), this.arguments);
    }
}
