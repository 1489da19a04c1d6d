/*
 * Call adapter factory that handles only ApiCall return types. It takes the response type from the
 * first type argument. It attaches the stored callback executor unless the method carries
 * SkipCallbackExecutor.
 */
package alnolia;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapterFactory extends CallAdapterFactory {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor executor) {
        this.callbackExecutor = executor;
    }

    @Override
    public final CallAdapter adapt(Type type, Annotation[] annotationArr) {
        // Returning null declines any return type whose raw class is not ApiCall.
        if (BufferBase.getRawType(type) != ApiCall.class) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            // Example: ApiCall<? extends Foo> yields Foo as the upper bound of type argument 0.
            Type responseType = BufferBase.getParameterUpperBound(0, (ParameterizedType) type);
            Executor executor = null;
            // With the annotation present, executor stays null and the adapter is built without a
            // callback executor.
            if (!BufferBase.isAnnotationPresent(annotationArr, SkipCallbackExecutor.class)) {
                executor = this.callbackExecutor;
            }
            return new ExecutorCallAdapter(responseType, executor);
        }
        // A raw ApiCall with no type argument is rejected here.
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
}
