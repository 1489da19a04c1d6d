/*
 * Stand-in for go.Seq, the gomobile runtime class of sing-box's libbox (not served). It keeps the
 * System.loadLibrary("gojni") of the real class (the stand-in library is stubs/native/gojni.c) and the
 * member the program calls, setContext.
 */
package go;

import android.content.Context;

public abstract class Seq {
    private static Context context;

    static {
        System.loadLibrary("gojni");
    }

    private Seq() {}

    public static void setContext(Object ctx) {
        context = (Context) ctx;
    }

    public static Context getContext() {
        return context;
    }
}
