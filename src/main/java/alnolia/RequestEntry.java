/*
 * Pairs an OkHttp request with the callback that is to receive its result.
 */
package alnolia;

import okhttp3.Request;

public final class RequestEntry {
    public final Request request;
    public final RequestCallback callback;

    public RequestEntry(Request request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
