package de.blinkt.openvpn.core;

import android.os.IBinder;

import alnolia.ServiceBinderHolder;

/*
 * Stand-in for ics-openvpn's AIDL interface of its service (see VpnStatus). The OpenVPN service
 * stand-in's binder (alnolia.ServiceBinderHolder) does the work: stopVPN disconnects.
 */
public interface IOpenVPNServiceInternal {
    boolean stopVPN(boolean replaceConnection) throws android.os.RemoteException;

    abstract class Stub {
        public static IOpenVPNServiceInternal asInterface(IBinder binder) {
            // Any other binder gives null; a generated AIDL Stub would wrap a remote binder in a
            // proxy.
            if (!(binder instanceof ServiceBinderHolder)) return null;
            ServiceBinderHolder holder = (ServiceBinderHolder) binder;
            return holder::disconnect;
        }
    }
}
