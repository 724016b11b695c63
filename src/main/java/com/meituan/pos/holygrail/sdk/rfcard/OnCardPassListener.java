/*
 * Defines a Binder callback interface that reports the outcome of a card pass as one of three
 * events: a card type, an error code or a timeout. Stub is the receiving side. It registers itself
 * under DESCRIPTOR, and its onTransact unpacks each incoming Parcel and calls the matching
 * abstract method. Proxy is the sending side. It wraps a remote IBinder and turns each call into a
 * synchronous transact with the same transaction code and the same argument order, so the code
 * numbers and the write/read order must stay identical on both sides. Apart from the two asBinder
 * methods, each method first offers the call to PatchProxy, and when that accepts it the normal
 * body is skipped.
 */
package com.meituan.pos.holygrail.sdk.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 刷卡结果回调
 */

public interface OnCardPassListener extends IInterface {

    void onCardPass(int cardType) throws RemoteException;

    void onError(int code) throws RemoteException;

    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements OnCardPassListener {

        /**
         * Interface token that Proxy writes and onTransact checks. Both ends must use the same
         * string or enforceInterface rejects the call. It is also the key that attachInterface and
         * queryLocalInterface use to find an object in the same process.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.rfcard.OnCardPassListener";
        /**
         * Transaction codes that pair each Proxy method with its case in onTransact; changing one
         * on only one side would route calls to the wrong method.
         */
        public static final int TRANSACTION_onCardPass = 1;
        public static final int TRANSACTION_onError = 2;
        public static final int TRANSACTION_onTimeout = 3;
        /**
         * Redirect hook passed to PatchProxy.isSupport in the methods below; when that check
         * succeeds, the method's work is done by PatchProxy.accessDispatch instead.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // If the redirect is taken, attachInterface below is not run, so queryLocalInterface
            // on this binder would not return it and asInterface would wrap it in a Proxy.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 913386)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 913386);
                return;
            }
            // Registers this object under DESCRIPTOR so that a caller in the same process gets it
            // back directly from asInterface, without any parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder received from elsewhere into a listener. A null binder gives null, a
         * binder whose local interface is a listener is returned as that object, and anything else
         * is wrapped in a Proxy that sends every call through transact.
         */
        public static OnCardPassListener asInterface(IBinder object) {
            Object[] objArr = {object};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13156612)) {
                return (OnCardPassListener) PatchProxy.accessDispatch(objArr, null,
                        changeQuickRedirect, 13156612);
            }
            if (object == null) {
                return null;
            }
            IInterface iInterface = object.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof OnCardPassListener) {
                return ((OnCardPassListener) iInterface);
            }
            return new Proxy(object);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            Object[] objArr = {Integer.valueOf(code), data, reply, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2141063)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this,
                        changeQuickRedirect, 2141063)).booleanValue();
            }
            // Each case checks the interface token, reads the arguments in the order Proxy wrote
            // them, calls the local method and writes the no-exception marker that the caller's
            // readException expects. For example, Proxy.onError(5) arrives with code 2, so the
            // token is checked, 5 is read and onError(5) runs.
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR; no token check is made
                // here.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCardPass:
                    data.enforceInterface(DESCRIPTOR);
                    onCardPass(data.readInt());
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
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements OnCardPassListener {

            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Binder of the remote Stub; every call is sent through it.
             */
            public IBinder mRemote;

            public Proxy(IBinder mRemote) {
                Object[] objArr = {mRemote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9164126)) {
                    PatchProxy.accessDispatch(objArr, this,
                            changeQuickRedirect, 9164126);
                    return;
                }
                this.mRemote = mRemote;
            }

            @Override
            public void onCardPass(int cardType) throws RemoteException {
                Object[] objArr = {Integer.valueOf(cardType)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2878365)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2878365);
                    return;
                }
                // Both parcels come from the shared pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cardType);
                    // Flag 0 makes this a two-way call, so the calling thread blocks until the
                    // remote onCardPass has returned and its reply is written.
                    mRemote.transact(TRANSACTION_onCardPass, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply;
                    // after a no-exception marker it returns quietly.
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
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4069006)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4069006);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // Same pattern as onCardPass, under code 2, with the error code sent as a
                    // single int.
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTimeout() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9495942)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9495942);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent, because the remote onTimeout takes no
                    // arguments.
                    mRemote.transact(TRANSACTION_onTimeout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so passing the proxy on hands
                // out the original Stub's binder.
                return mRemote;
            }

            /**
             * Not part of the listener interface; it only reports the token that both sides agree
             * on.
             */
            public String getInterfaceDescriptor() {
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8695594)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, 8695594);
                }
                return DESCRIPTOR;
            }
        }
    }
}
