/*
 * Defines a five-event binder callback contract and the stub/proxy pair that carries those events
 * between processes. A holder of an IBinder calls Stub.asInterface. It gets the Stub object itself
 * when the listener lives in the same process, and a Proxy wrapping the binder otherwise. Each
 * Proxy method writes the interface token and its arguments into a Parcel and calls transact with
 * a fixed code. On the receiving side, Stub.onTransact checks the token, reads the arguments in
 * the same order and invokes the concrete listener. Apart from asBinder, each method first asks
 * PatchProxy whether a patch is registered in changeQuickRedirect, and if so runs it instead of
 * its own body.
 */
package com.meituan.pos.holygrail.sdk.emv;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * An implementation extends Stub, while callers in another process reach it through Proxy, so each
 * event can throw RemoteException when the binder call itself fails.
 */
public interface SearchCardListener extends IInterface {
    /**
     * extraData may be null; the wire format carries a presence flag so that null survives the
     * trip between processes.
     */
    void onCardSwipe(Bundle extraData) throws RemoteException;

    void onCardPowerUp() throws RemoteException;

    void onCardActivate() throws RemoteException;

    void onTimeout() throws RemoteException;

    void onError(int errorCode, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements SearchCardListener {
        /**
         * Hot-patch hook for the Stub's methods: when PatchProxy reports a patch for a method, the
         * method returns the patch's result and skips its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Token that Proxy writes with writeInterfaceToken and onTransact checks with
         * enforceInterface; both processes must use the same string or each call is rejected.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.emv.SearchCardListener";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and must agree on both
         * sides; renumbering one side only would route a call to the wrong method.
         */
        public static final int TRANSACTION_onCardSwipe = 1;
        public static final int TRANSACTION_onCardPowerUp = 2;
        public static final int TRANSACTION_onCardActivate = 3;
        public static final int TRANSACTION_onTimeout = 4;
        public static final int TRANSACTION_onError = 5;

        public Stub() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11814900)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11814900);
            } else {
                // Registers this object under DESCRIPTOR so that queryLocalInterface returns it,
                // which is how asInterface spots a same-process listener and skips the proxy.
                this.attachInterface(this, DESCRIPTOR);
            }
        }

        /**
         * Cast an IBinder object into an com.meituan.pos.holygrail.sdk.emv.SearchCardListener interface,
         * generating a proxy if needed.
         */
        public static SearchCardListener asInterface(IBinder obj) {
            Object[] objArr = {obj};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16246049)) {
                return (SearchCardListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16246049);
            } else if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns non-null only for a local object attached with this
                // descriptor; a remote binder gives null and is wrapped in a new Proxy.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin == null || !(iin instanceof SearchCardListener)) ? new SearchCardListener.Stub.Proxy(obj) : (SearchCardListener) iin;
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder, so the same object is both the callback and its
            // transport handle.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = {Integer.valueOf(code), data, reply, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1106634)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1106634)).booleanValue();
            }
            // Returning true tells the binder layer that the code was handled; each case reads
            // exactly what the matching Proxy method wrote.
            switch (code) {
                // Answers the framework's descriptor query with the token, without reading data.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCardSwipe: {
                    // Throws if the caller wrote a different token, so a parcel meant for another
                    // interface is never misread as arguments.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle extraData;
                    // Reads the flag written by Proxy.onCardSwipe. A flag of 0 means null; any
                    // other value means a Bundle follows, as in flag 1 followed by the Bundle
                    // contents.
                    if (0 != data.readInt()) {
                        extraData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extraData = null;
                    }
                    this.onCardSwipe(extraData);
                    // Marks success, so the caller's readException returns normally instead of
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardPowerUp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCardPowerUp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardActivate: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCardActivate();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onTimeout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode;
                    // errorCode comes before errorMsg, the same order Proxy.onError writes them;
                    // swapping either side would corrupt both values.
                    errorCode = data.readInt();
                    String errorMsg;
                    errorMsg = data.readString();
                    this.onError(errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above fall through to Binder, which handles the framework's own
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller side of a remote listener: each method marshals its arguments and blocks on
         * mRemote.transact until the listener's onTransact has run.
         */
        private static class Proxy implements SearchCardListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Binder of the remote Stub; every call goes through it, and asBinder returns it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = {remote};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13920922)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13920922);
                } else {
                    mRemote = remote;
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token that each request starts with; this method is not part of the
             * listener interface.
             */
            public String getInterfaceDescriptor() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2558631)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2558631);
                } else {
                    return DESCRIPTOR;
                }
            }

            @Override
            public void onCardSwipe(Bundle extraData) throws RemoteException {
                Object[] objArr = {extraData};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1758549)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1758549);
                    return;
                }
                // Both parcels come from Android's pool and are handed back in the finally block
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extraData != null) {
                        // Flag 1 followed by the Bundle, or flag 0 alone for null, matching the
                        // read in onTransact.
                        _data.writeInt(1);
                        extraData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so the caller waits until the listener
                    // method on the other side returns.
                    mRemote.transact(TRANSACTION_onCardSwipe, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply in place of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCardPowerUp() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6344312)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6344312);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This event has no arguments, so the request holds only the interface token.
                    mRemote.transact(TRANSACTION_onCardPowerUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCardActivate() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11320229)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11320229);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onCardActivate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTimeout() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12558943)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12558943);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onTimeout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) throws RemoteException {
                Object[] objArr = {errorCode, errorMsg};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 930692)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 930692);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written before errorMsg to match the read order in onTransact; a null
                    // errorMsg is carried across and read back as null.
                    _data.writeInt(errorCode);
                    _data.writeString(errorMsg);
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
