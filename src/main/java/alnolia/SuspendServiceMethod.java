/*
 * Adapts an HTTP call for a Kotlin suspend function, handing the result and any synchronous
 * failure to the caller's continuation.
 */
package alnolia;

import kotlin.coroutines.Continuation;

import okhttp3.Call;
import retrofit2.KotlinExtensions;

public final class SuspendServiceMethod extends HttpServiceMethod {
    public final CallAdapter converter;

    public SuspendServiceMethod(RequestFactory requestFactory, Call.Factory factory, ResponseConverter responseConverter, CallAdapter callAdapter) {
        super(requestFactory, factory, responseConverter);
        this.converter = callAdapter;
    }

    @Override // alnolia.HttpServiceMethod
    public final Object adapt(HttpCall httpCall, Object[] args) {
        ApiCall call = (ApiCall) this.converter.j(httpCall);
        Continuation continuation = (Continuation) args[args.length - 1];
        try {
            return KotlinExtensions.c(call, continuation);
        } catch (Exception e) {
            return KotlinExtensions.suspendAndThrow(e, continuation);
        }
    }
}
