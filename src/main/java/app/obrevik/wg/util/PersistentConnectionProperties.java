/*
 * Keeps one process-wide instance, created on the first getInstance call, that shares a GoBackend
 * and a WgTunnel. getTunnel creates the tunnel on first use, which it detects through the
 * NullPointerException thrown by calling getName on the unset field. After that it returns the
 * same tunnel.
 */
package app.obrevik.wg.util;

import com.wireguard.android.backend.GoBackend;

public class PersistentConnectionProperties {
    private static PersistentConnectionProperties mInstance = null;
    private WgTunnel tunnel;
    private GoBackend backend;

    public static synchronized PersistentConnectionProperties getInstance() {
        if (null == mInstance) {
            mInstance = new PersistentConnectionProperties();
        }
        return mInstance;
    }
    public void setBackend(GoBackend backend){
        this.backend=backend;
    }

    /**
     * Returns null until setBackend has been called.
     */
    public GoBackend getBackend(){
        return this.backend;
    }

    public WgTunnel getTunnel(){
        try {
            tunnel.getName();
        }catch (NullPointerException nullPointerException){
            tunnel=new WgTunnel();
        }
        return tunnel;
    }
}
