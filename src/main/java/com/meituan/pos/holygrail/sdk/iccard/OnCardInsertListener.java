/*
 * Defines a Binder IPC callback contract with three events: a card insert, an error carrying an
 * int code, and a timeout. Stub is the receiving side: a subclass implements the three methods,
 * and onTransact reads each incoming Parcel by transaction code and calls the matching method.
 * asInterface gives a caller either the local Stub itself or a Proxy, which writes the interface
 * token and arguments into a Parcel and makes a blocking transact. Most methods first ask
 * PatchProxy whether a patch supports them and, if so, return the patched result instead of
 * running their own body.
 */
package com.meituan.pos.holygrail.sdk.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface OnCardInsertListener extends IInterface {

    public static abstract class Stub extends Binder implements OnCardInsertListener {


        public Stub() {


            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,14001870)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,14001870);return;}

            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it in the same process; a patched constructor returns before reaching this
            // line.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnCardInsertListener asInterface(android.os.IBinder obj) {

            if(PatchProxy.isSupport(new Object[]{obj},null,changeQuickRedirect,5355278)){return (OnCardInsertListener)PatchProxy.accessDispatch(new Object[]{obj},null,changeQuickRedirect,5355278);}

            // A null binder yields a null listener rather than a Proxy wrapped around null.
            if ((obj == null)) {
                return null;
            }
            // A non-null result means obj is a Binder in this process that attached DESCRIPTOR, so
            // calls go straight to it without Parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnCardInsertListener))) {
                return ((OnCardInsertListener) iin);
            }
            // Any other binder is wrapped, and each listener call then crosses the process
            // boundary through transact.
            return new OnCardInsertListener.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code; codes not handled here fall through to
         * Binder.onTransact.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {

            if(PatchProxy.isSupport(new Object[]{new Integer(code),data,reply,new Integer(flags)},this,changeQuickRedirect,7641697)){return ((boolean)PatchProxy.accessDispatch(new Object[]{new Integer(code),data,reply,new Integer(flags)},this,changeQuickRedirect,7641697));}

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCardInsert: {
                    // Checks that the caller wrote DESCRIPTOR as its interface token before any
                    // argument is read; a mismatch throws a SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    this.onCardInsert();
                    // An empty exception header lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorType = 0;
                    // Reads the single int that Proxy.onError writes after the token; reads must
                    // follow the same order as the writes.
                    errorType = data.readInt();
                    this.onError(errorType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onTimeout();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper around a remote listener; it holds only the remote binder and turns
         * each call into a transact.
         */
        private static class Proxy implements OnCardInsertListener {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {

                if(PatchProxy.isSupport(new Object[]{remote},this,changeQuickRedirect,335908)){PatchProxy.accessDispatch(new Object[]{remote},this,changeQuickRedirect,335908);return;}

                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {

                if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,13379330)){return ((java.lang.String)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,13379330));}

                return DESCRIPTOR;
            }

            public void onCardInsert() throws android.os.RemoteException {

                if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,12545063)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,12545063);return;}

                // Both Parcels come from the shared pool and are returned in the finally block
                // even if transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call, so the thread waits until the remote
                    // onCardInsert has returned.
                    mRemote.transact(Stub.TRANSACTION_onCardInsert, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onError(int errorType) throws android.os.RemoteException {

                if(PatchProxy.isSupport(new Object[]{new Integer(errorType)},this,changeQuickRedirect,4746993)){PatchProxy.accessDispatch(new Object[]{new Integer(errorType)},this,changeQuickRedirect,4746993);return;}

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorType);
                    mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onTimeout() throws android.os.RemoteException {

                if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,6808156)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,6808156);return;}

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onTimeout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Inside Proxy this field shadows the one on Stub, so Proxy's methods are patched
             * through their own hook.
             */
            public static ChangeQuickRedirect changeQuickRedirect;        }

        public static final java.lang.String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.iccard.OnCardInsertListener";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order; Stub and Proxy must agree on
         * them, so changing an offset breaks calls between processes that use different values.
         */
        public static final int TRANSACTION_onCardInsert = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_onTimeout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
        public static ChangeQuickRedirect changeQuickRedirect;    }
    public void onCardInsert() throws android.os.RemoteException;

    public void onError(int errorType) throws android.os.RemoteException;

    public void onTimeout() throws android.os.RemoteException;
}
