package alnolia;

import android.os.Looper;

public abstract class MainThread {
    // -1 when the main looper's thread cannot be read.
    public static final long mainThreadId;

    static {
        // Read once at class load. Catching the exception keeps class initialisation from failing.
        long id;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            id = -1L;
        }
        mainThreadId = id;

    }

}
