/*
 * Declares a three-call Binder interface for reading a service's status and for registering or
 * removing status callbacks, together with its local and remote plumbing. Callers turn an IBinder
 * into an IService with Stub.asInterface. If the binder is a Stub in the same process, it returns
 * that object. Otherwise it returns a Proxy that packs each call into a Parcel. The service
 * extends Stub, whose onTransact reads the Parcel by transaction code and invokes the matching
 * method, so Proxy and Stub must agree on codes 1 to 3 and on argument order.
 */
package io.nekohasekai.sfa.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IService extends IInterface {
    /**
     * Interface token that every Proxy call writes first and that Stub checks before dispatch;
     * both sides must use the same string.
     */
    String DESCRIPTOR = "io.nekohasekai.sfa.aidl.IService";

    int getStatus();

    void registerCallback(IServiceCallback callback) throws RemoteException;

    void unregisterCallback(IServiceCallback callback) throws RemoteException;

    /**
     * Inert implementation: getStatus answers 0, the callback methods do nothing, and asBinder is
     * null.
     */
    public static class Default implements IService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // io.nekohasekai.sfa.aidl.IService
        public int getStatus() {
            return 0;
        }

        @Override // io.nekohasekai.sfa.aidl.IService
        public void registerCallback(IServiceCallback callback) {
        }

        @Override // io.nekohasekai.sfa.aidl.IService
        public void unregisterCallback(IServiceCallback callback) {
        }
    }

    public static abstract class Stub extends Binder implements IService {
        /**
         * These codes mirror the literal values that Proxy passes to transact and that onTransact
         * matches; changing one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_getStatus = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_unregisterCallback = 3;

        public Stub() {
            attachInterface(this, IService.DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A hit means the binder is a Stub in this process, so calls go straight to it without
            // parceling.
            IInterface localInterface = obj.queryLocalInterface(IService.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IService)) {
                return (IService) localInterface;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes are checked against the token, and a mismatch makes
            // enforceInterface throw; system codes such as the descriptor query skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IService.DESCRIPTOR);
            }
            // The IBinder.INTERFACE_TRANSACTION code, answered with the descriptor.
            if (code == 1598968902) {
                reply.writeString(IService.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                int status = getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            } else if (code == 2) {
                registerCallback(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // No reply is written because the proxy sends this call one-way with no reply
                // Parcel.
                unregisterCallback(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            }
        }

        public static class Proxy implements IService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IService.DESCRIPTOR;
            }

            @Override // io.nekohasekai.sfa.aidl.IService
            public int getStatus() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(IService.DESCRIPTOR);
                        this.mRemote.transact(1, data, reply, 0);
                        // Rethrows on the caller any exception the service recorded in place of
                        // writeNoException.
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // getStatus declares no RemoteException, so every failure, checked ones
                    // included, leaves unchanged through rethrow.
                    throw rethrow(thrown);
                }
            }

            @Override // io.nekohasekai.sfa.aidl.IService
            public void registerCallback(IServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IService.DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // io.nekohasekai.sfa.aidl.IService
            public void unregisterCallback(IServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IService.DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    // Flag 1 is FLAG_ONEWAY: transact returns without waiting for the service, so
                    // no reply is read and service-side errors are not reported here.
                    this.mRemote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            // Rethrows a checked exception that the interface method does not declare.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The caller's T is inferred as RuntimeException, so the compiler accepts throwing
                // any Throwable; the RuntimeException return type only lets callers write throw
                // rethrow(...).
                throw (T) thrown;
            }
        }
    }
}
