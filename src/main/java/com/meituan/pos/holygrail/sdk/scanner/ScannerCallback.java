/*
 * Defines the Binder callback a scanner uses to report how a scan ended: a result string, a
 * cancel, an error code or a timeout. The client supplies a Stub subclass to IScanner.startScan.
 * On the scanner side, asInterface turns that binder back into a ScannerCallback: the same object
 * within one process, or a Proxy across processes. Each Proxy method writes the interface token
 * and its argument, then sends a synchronous transaction with its code. The Stub's onTransact
 * reads these back in the same order and calls the matching method. Apart from the two asBinder
 * methods, each method first offers the call to PatchProxy, which may take it over and skip the
 * body.
 */
package com.meituan.pos.holygrail.sdk.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface ScannerCallback extends IInterface {

    /**
     * Receives the scanned content as a string. onTransact passes along whatever readString
     * returns, including null when Proxy wrote a null string.
     */
    void onResult(String result) throws RemoteException;

    void onCancel() throws RemoteException;

    /**
     * The error code is passed through as a plain int, with no checking on either side.
     */
    void onError(int code) throws RemoteException;

    void onTimeout() throws RemoteException;

    public static abstract class Stub extends Binder implements ScannerCallback {

        /**
         * Token written by each Proxy call and checked by enforceInterface in onTransact. The two
         * joined pieces form one constant, and the receiving side rejects any call whose token
         * differs.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk" +
                ".scanner.ScannerCallback";
        /**
         * Codes 1 to 4 map to onResult, onCancel, onError and onTimeout; Proxy and onTransact must
         * use the same mapping.
         */
        public static final int TRANSACTION_onResult = 1;
        public static final int TRANSACTION_onCancel = 2;
        public static final int TRANSACTION_onError = 3;
        public static final int TRANSACTION_onTimeout = 4;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1284496)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1284496);
                return;
            }
            // Registering under DESCRIPTOR lets asInterface return this object directly when
            // scanner and client share a process, so calls then run without any parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Used by IScanner's Stub to rebuild the callback from the binder read out of a startScan
         * transaction.
         */
        public static ScannerCallback asInterface(IBinder iBinder) {
            Object[] objArr = {iBinder};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3277780)) {
                return (ScannerCallback) PatchProxy.accessDispatch(objArr, null,
                        changeQuickRedirect, 3277780);
            }
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ScannerCallback) {
                return ((ScannerCallback) iInterface);
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = {Integer.valueOf(code), data, reply, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11179258)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr,
                        this, changeQuickRedirect, 11179258)).booleanValue();
            }
            // Example: a remote onResult call arrives with code 1, so the token is checked, the
            // string is read and onResult runs with it. Code 4 reads nothing after the token and
            // calls onTimeout.
            switch (code) {
                // Descriptor query from the framework, answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readString());
                    // The no-exception marker lets Proxy's readException return normally once
                    // onResult has finished.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimeout:
                    data.enforceInterface(DESCRIPTOR);
                    onTimeout();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Forwards callback calls to a client-side Stub in another process.
         */
        private static class Proxy implements ScannerCallback {

            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Remote callback binder; all four outcome calls are sent through it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14637543)) {
                    PatchProxy.accessDispatch(objArr, this,
                            changeQuickRedirect, 14637543);
                    return;
                }
                this.mRemote = remote;
            }

            @Override
            public void onResult(String content) throws RemoteException {
                Object[] objArr = {content};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9441655)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9441655);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and readString on the other side gives it back as
                    // null.
                    data.writeString(content);
                    // Flag 0 makes this a blocking two-way call, so the calling thread waits until
                    // the client's onResult has returned.
                    mRemote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling both parcels in finally returns them to the pool even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8919017)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8919017);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, because onCancel carries no data.
                    mRemote.transact(TRANSACTION_onCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int code) throws RemoteException {
                Object[] objArr = {Integer.valueOf(code)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14476440)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14476440);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The code is written after the token, where onTransact reads it with readInt.
                    data.writeInt(code);
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTimeout() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2061006)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2061006);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as onCancel, but under code 4.
                    mRemote.transact(TRANSACTION_onTimeout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, so the proxy can be passed on as the client's
                // original callback.
                return mRemote;
            }

            /**
             * Not part of ScannerCallback; it returns the same token that the Stub side checks.
             */
            public String getInterfaceDescriptor() {
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4368868)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, 4368868);
                }
                return DESCRIPTOR;
            }
        }
    }
}
