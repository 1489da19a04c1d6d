/*
 * Java-side declarations for native methods in the "vpn" library, which the static block loads
 * once when the class is first initialised.
 */
package app.obrevik.utils;

import android.content.Context;

public class HTTPGenerator {
    static {
        System.loadLibrary("vpn");
    }

    public native String getKey1();

    public native String getKey2();

    public native String getKey3();

    public native String getUdId(Context context);

    public native HttpData getCurlResponse(Context context, String url);
}
