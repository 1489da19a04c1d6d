/*
 * Binder callback for table invalidation; the descriptor is built at class load by swapping each
 * dollar sign for a dot.
 */
package alnolia;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tables) throws RemoteException;
}
