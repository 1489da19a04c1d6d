/*
 * Passes the shared Application wrapper as the context to SSLHelper.stopSSL; there is no other
 * state.
 */
package app.obrevik.model;

import app.obrevik.utils.Application;

import com.melmeza.vpnsdk.core.ssl.SSLHelper;

/**
 * Stops the SSL helper tunnel (the "ssl1" executable of Constants) before a new login or
 * connection is tried.
 */
public class OurUtility {
    public static void stop() {
        SSLHelper.stopSSL(Application.getInstance());
    }
}
