/*
 * OkHttp interceptor that fails every request while a JVM-wide HTTP proxy is configured, and
 * otherwise passes the request on unchanged.
 */
package app.obrevik.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SecurityInterceptor implements Interceptor {
    private boolean isProxySet() {
        // A property counts as set only when it is present and non-empty; either the host or the
        // port being set is enough.
        int proxyHost = System.getProperty("http.proxyHost") != null
                ? System.getProperty("http.proxyHost").length()
                : 0;
        int proxyPort = System.getProperty("http.proxyPort") != null
                ? System.getProperty("http.proxyPort").length()
                : 0;
        return proxyHost > 0 || proxyPort > 0;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if(isProxySet()) {
            // Throwing IOException fails the call like a network error, so callers receive it
            // through their usual failure path.
            throw new IOException("intercept");
        }
        Request original = chain.request();
        return chain.proceed(original);
    }
}
