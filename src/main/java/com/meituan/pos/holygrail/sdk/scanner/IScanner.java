/*
 * Defines the Binder interface through which a client starts and stops a scan on another
 * component, passing optional settings in a Bundle and a ScannerCallback that receives the
 * outcome. Stub decodes incoming transactions and calls startScan or stopScan on the
 * implementation, while Proxy encodes those calls for a remote binder. startScan carries the
 * callback's binder, so scan outcomes flow back through ScannerCallback's own Stub and Proxy and
 * not through this interface's reply. Apart from the two asBinder methods, each method first
 * offers the call to PatchProxy, which may take it over and skip the body.
 */
package com.meituan.pos.holygrail.sdk.scanner;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 扫描控件
 */

public interface IScanner extends IInterface {

    void startScan(Bundle params, ScannerCallback callback) throws RemoteException;

    void stopScan() throws RemoteException;

    public static abstract class Stub extends Binder implements IScanner {

        /**
         * Token that Proxy writes and enforceInterface checks; it must match on both sides.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.scanner.IScanner";
        /**
         * Codes 1 and 2 pair startScan and stopScan with their cases in onTransact.
         */
        public static final int TRANSACTION_startScan = 1;
        public static final int TRANSACTION_stopScan = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2488513)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2488513);
                return;
            }
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when the binder belongs to a Stub
         * in this process. Otherwise it returns a Proxy that forwards calls through transact.
         */
        public static IScanner asInterface(IBinder iBinder) {
            Object[] objArr = {iBinder};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14800457)) {
                return (IScanner) PatchProxy.accessDispatch(objArr, null,
                        changeQuickRedirect, 14800457);
            }
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IScanner) {
                return ((IScanner) iInterface);
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = {Integer.valueOf(code), data, reply, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15963018)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr,
                        this, changeQuickRedirect, 15963018)).booleanValue();
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startScan:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle arg0;
                    // A leading int says whether a Bundle follows. Nonzero means Proxy wrote one;
                    // zero means the caller passed null, and nothing more is read before the
                    // binder.
                    if (0 != data.readInt()) {
                        arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    // The callback binder is read after the Bundle, matching Proxy's write order.
                    // asInterface turns it into null, into the callback object itself if it lives
                    // in this process, or into a Proxy that sends outcomes back across processes.
                    startScan(arg0, ScannerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopScan:
                    data.enforceInterface(DESCRIPTOR);
                    stopScan();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side forwarder for a scanner in another process.
         */
        private static class Proxy implements IScanner {

            public static ChangeQuickRedirect changeQuickRedirect;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15528894)) {
                    PatchProxy.accessDispatch(objArr, this,
                            changeQuickRedirect, 15528894);
                    return;
                }
                this.mRemote = remote;
            }

            @Override
            public void startScan(Bundle params, ScannerCallback callback) throws RemoteException {
                Object[] objArr = {params, callback};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7658900)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7658900);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Example: with a non-null Bundle the parcel holds the token, 1, the Bundle's
                    // data and the callback binder. With null it holds the token, 0 and the
                    // binder, and onTransact reads them back in the same order.
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder, so the scanner side receives null
                    // as well.
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Flag 0 makes the call synchronous, so the caller waits until the remote
                    // startScan has returned. The reply carries no result; scan outcomes reach the
                    // client only through the callback binder.
                    mRemote.transact(TRANSACTION_startScan, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels are recycled on every path, including when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14566663)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14566663);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token, because stopScan carries no arguments and no callback.
                    mRemote.transact(TRANSACTION_stopScan, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Hands out the remote binder so the proxy can be passed on as the original
                // scanner.
                return mRemote;
            }

            /**
             * Extra helper outside IScanner that returns the shared token.
             */
            public String getInterfaceDescriptor() {
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11939039)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, 11939039);
                }
                return DESCRIPTOR;
            }
        }
    }
}
