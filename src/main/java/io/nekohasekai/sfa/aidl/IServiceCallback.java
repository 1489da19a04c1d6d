/*
 * Declares the four notifications a service pushes back to a registered client: status changes,
 * alerts with a type and message, single log lines, and a full log replacement. The client extends
 * Stub and passes it to IService.registerCallback. The service side receives it through
 * Stub.asInterface, either as the object itself or as a Proxy when it lies across processes. Each
 * Proxy method writes the interface token and its arguments into a Parcel, and Stub.onTransact
 * reads them back in the same order, chosen by transaction code. Every call here is sent two-way,
 * so the sender's thread waits until the client's method returns.
 */
package io.nekohasekai.sfa.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IServiceCallback extends IInterface {
    /**
     * Token that every Proxy call writes first and that onTransact verifies; it must match on both
     * sides.
     */
    String DESCRIPTOR = "io.nekohasekai.sfa.aidl.IServiceCallback";

    void onServiceAlert(int type, String message);

    void onServiceResetLogs(List<String> messages) throws RemoteException;

    void onServiceStatusChanged(int status) throws RemoteException;

    void onServiceWriteLog(String message) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null.
     */
    public static class Default implements IServiceCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // io.nekohasekai.sfa.aidl.IServiceCallback
        public void onServiceAlert(int type, String message) {
        }

        @Override // io.nekohasekai.sfa.aidl.IServiceCallback
        public void onServiceResetLogs(List<String> messages) {
        }

        @Override // io.nekohasekai.sfa.aidl.IServiceCallback
        public void onServiceStatusChanged(int status) {
        }

        @Override // io.nekohasekai.sfa.aidl.IServiceCallback
        public void onServiceWriteLog(String message) {
        }
    }

    public static abstract class Stub extends Binder implements IServiceCallback {
        /**
         * Numbering does not follow declaration order: status is 1, alert 2, write-log 3 and
         * reset-logs 4, and Proxy passes the same literals to transact.
         */
        static final int TRANSACTION_onServiceAlert = 2;
        static final int TRANSACTION_onServiceResetLogs = 4;
        static final int TRANSACTION_onServiceStatusChanged = 1;
        static final int TRANSACTION_onServiceWriteLog = 3;

        public Stub() {
            attachInterface(this, IServiceCallback.DESCRIPTOR);
        }

        public static IServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local hit returns the client object itself, so calls skip parceling entirely.
            IInterface localInterface = obj.queryLocalInterface(IServiceCallback.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IServiceCallback)) {
                return (IServiceCallback) localInterface;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes are token-checked; a mismatch makes enforceInterface
            // throw.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IServiceCallback.DESCRIPTOR);
            }
            // IBinder.INTERFACE_TRANSACTION: replies with the descriptor.
            if (code == 1598968902) {
                reply.writeString(IServiceCallback.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // writeNoException marks success, which the proxy's readException checks before
                // returning.
                onServiceStatusChanged(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                // Arguments are read in the order the proxy writes them, the int type and then the
                // string message; reordering one side corrupts both values.
                onServiceAlert(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                onServiceWriteLog(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 4) {
                // Codes other than 1 to 4 go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // Rebuilds the list written by writeStringList; a null list arrives as null.
                onServiceResetLogs(data.createStringArrayList());
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IServiceCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IServiceCallback.DESCRIPTOR;
            }

            /**
             * Unlike the other three methods, this one declares no RemoteException, so its
             * failures pass through rethrow.
             */
            @Override // io.nekohasekai.sfa.aidl.IServiceCallback
            public void onServiceAlert(int type, String message) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(IServiceCallback.DESCRIPTOR);
                        data.writeInt(type);
                        data.writeString(message);
                        // Flag 0 makes the call synchronous, so transact blocks until the client's
                        // onServiceAlert finishes.
                        this.mRemote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override // io.nekohasekai.sfa.aidl.IServiceCallback
            public void onServiceResetLogs(List<String> messages) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IServiceCallback.DESCRIPTOR);
                    // The whole log list travels in one Parcel, so its size is bounded by the
                    // Binder transaction buffer.
                    data.writeStringList(messages);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // io.nekohasekai.sfa.aidl.IServiceCallback
            public void onServiceStatusChanged(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IServiceCallback.DESCRIPTOR);
                    data.writeInt(status);
                    // Code 1, which Stub maps to onServiceStatusChanged.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // io.nekohasekai.sfa.aidl.IServiceCallback
            public void onServiceWriteLog(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IServiceCallback.DESCRIPTOR);
                    data.writeString(message);
                    // Code 3 carries one log line per call, and each call waits for the client to
                    // return.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception that the interface method does not declare.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call site, which lets any Throwable
                // pass the compiler; the return type exists only so callers can write throw
                // rethrow(...).
                throw (T) thrown;
            }
        }
    }
}
