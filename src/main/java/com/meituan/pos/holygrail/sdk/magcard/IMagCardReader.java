/*
 * Defines a two-call Binder interface, searchCard and stopSearch, in the shape Android AIDL
 * generates. A client turns an IBinder into an IMagCardReader with Stub.asInterface. That yields
 * the local object in the same process, or a Proxy that writes the interface token and arguments
 * into a Parcel and transacts. The service-side Stub.onTransact reads them back in the same order
 * and calls the subclass's implementation. searchCard also ships an OnCardSwipeListener binder so
 * the implementation can call back. Each method first consults the shared static
 * changeQuickRedirect through PatchProxy and, when that reports support, hands the call to
 * PatchProxy instead of running its own body.
 */
package com.meituan.pos.holygrail.sdk.magcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IMagCardReader extends IInterface {
    /**
     * A null Bundle is allowed and arrives as null on the other side; the listener travels as a
     * binder, so callbacks on it may cross back into the caller's process.
     */
    void searchCard(Bundle bundle, OnCardSwipeListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    /**
     * Service-side base: a subclass supplies searchCard and stopSearch, and onTransact decodes
     * incoming parcels into calls on them.
     */
    abstract class Stub extends Binder implements IMagCardReader {
        /**
         * Static and shared by all Stub instances; every method below checks it first, and when
         * PatchProxy.isSupport accepts it the method's normal body is skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Written first into every request by the Proxy and checked by enforceInterface in
         * onTransact, so both ends must use the same string or the transaction is rejected.
         */
        private static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.magcard.IMagCardReader";
        /**
         * These codes must match the numbers Proxy passes to transact and the onTransact switch
         * cases; the Proxy uses the literals 1 and 2, so renumbering here alone breaks the
         * pairing.
         */
        public static final int TRANSACTION_searchCard = 1;
        public static final int TRANSACTION_stopSearch = 2;

        public Stub() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "fbf8fe3fec7467276d59612f79ee5a29", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "fbf8fe3fec7467276d59612f79ee5a29");
                return;
            }
            // Attaching under DESCRIPTOR is what lets queryLocalInterface find this object, so
            // same-process callers of asInterface get it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMagCardReader asInterface(IBinder iBinder) {
            Object[] args = {iBinder};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, true, "f159a2244c19d32c034f81647e274648", 4611686018427387904L)) {
                return (IMagCardReader) PatchProxy.accessDispatch(args, null, redirect, true, "f159a2244c19d32c034f81647e274648");
            } else if (iBinder == null) {
                return null;
            } else {
                // Non-null only for a local object attached under DESCRIPTOR, which is returned as
                // is with no parceling; a remote binder is wrapped in a new Proxy on every call.
                IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                return (localInterface == null || !(localInterface instanceof IMagCardReader)) ? new Proxy(iBinder) : (IMagCardReader) localInterface;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] args = {new Integer(code), data, reply, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "199282ee43e4326524c8797f680ba3e3", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "199282ee43e4326524c8797f680ba3e3")).booleanValue();
            } else if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads in exactly the order Proxy.searchCard writes: an int flag (0 means
                        // a null Bundle, anything else means a Bundle follows), then the listener
                        // binder, which becomes null, a local listener, or a Proxy.
                        searchCard(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, OnCardSwipeListener.Stub.asInterface(data.readStrongBinder()));
                        // Pairs with readException on the Proxy side, letting the blocked caller
                        // return normally.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        stopSearch();
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 and 2 fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IMagCardReader {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] args = {remote};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "99e9369fbe10b869f91af55c87aad35f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "99e9369fbe10b869f91af55c87aad35f");
                    return;
                }
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void searchCard(Bundle bundle, OnCardSwipeListener onCardSwipeListener) throws RemoteException {
                Object[] args = {bundle, onCardSwipeListener};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "ad777019fdf8c804c4b6a2e81d9dc1b5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "ad777019fdf8c804c4b6a2e81d9dc1b5");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Example: a null bundle with a listener yields token, int 0, listener binder;
                    // a non-null bundle yields token, int 1, the bundle's contents, listener
                    // binder.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(onCardSwipeListener != null ? onCardSwipeListener.asBinder() : null);
                    // Code 1 must stay equal to Stub.TRANSACTION_searchCard for onTransact to
                    // route it.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows on this side any exception the service recorded in the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopSearch() throws RemoteException {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "d38ad5128cc40ef09ba284758cbd8a73", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "d38ad5128cc40ef09ba284758cbd8a73");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the interface token is sent; onTransact case 2 reads nothing else.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
