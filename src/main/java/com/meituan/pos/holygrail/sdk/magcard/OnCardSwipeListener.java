/*
 * Defines the callback side of the card search as a Binder interface with three one-way-in-meaning
 * but synchronous calls: a result Bundle, an int error code, or a timeout. The service holding a
 * listener obtained through Stub.asInterface calls it. Either it gets the caller's local Stub, or
 * a Proxy that parcels the arguments behind the interface token and transacts. The listener's own
 * Stub.onTransact decodes each code and invokes the matching method on the subclass. As in the
 * reader interface, every method first checks the shared static changeQuickRedirect through
 * PatchProxy and skips its own body when PatchProxy takes the call.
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

public interface OnCardSwipeListener extends IInterface {
    /**
     * The Bundle may be null; the Proxy sends a presence flag so the Stub can rebuild null rather
     * than an empty Bundle.
     */
    void onCardSwipe(Bundle bundle) throws RemoteException;

    /**
     * The int is passed through unchanged; no range is checked on either side.
     */
    void onError(int errorCode) throws RemoteException;

    void onTimeout() throws RemoteException;

    /**
     * Listener-side base: the code that started the search subclasses this and receives the three
     * callbacks through onTransact.
     */
    abstract class Stub extends Binder implements OnCardSwipeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Must match on both ends, since the Proxy writes it first and enforceInterface in
         * onTransact rejects any other token.
         */
        private static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.magcard.OnCardSwipeListener";
        /**
         * Each code must equal the value the Proxy passes to transact and the case number in
         * onTransact; onCardSwipe and onError pass literals, onTimeout uses the constant.
         */
        public static final int TRANSACTION_onCardSwipe = 1;
        public static final int TRANSACTION_onError = 2;
        public static final int TRANSACTION_onTimeout = 3;

        public Stub() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "84423038a82d341f916de4e0ec9f44ed", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "84423038a82d341f916de4e0ec9f44ed");
                return;
            }
            // Registering under DESCRIPTOR lets asInterface in the same process return this object
            // and skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static OnCardSwipeListener asInterface(IBinder iBinder) {
            Object[] args = {iBinder};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, true, "45cf9e7998628ac0c2025cce006652dc", 4611686018427387904L)) {
                return (OnCardSwipeListener) PatchProxy.accessDispatch(args, null, redirect, true, "45cf9e7998628ac0c2025cce006652dc");
            } else if (iBinder == null) {
                return null;
            } else {
                // A local object attached under DESCRIPTOR is returned directly; any other binder
                // gets a fresh Proxy each time asInterface is called.
                IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                return (localInterface == null || !(localInterface instanceof OnCardSwipeListener)) ? new Proxy(iBinder) : (OnCardSwipeListener) localInterface;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] args = {new Integer(code), data, reply, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "823f6469ca21b8d7abe8c4f433166724", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "823f6469ca21b8d7abe8c4f433166724")).booleanValue();
            } else if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the int flag first: 0 yields a null Bundle, any other value means
                        // Bundle contents follow, mirroring Proxy.onCardSwipe.
                        onCardSwipe(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // The single int read here is the one Proxy.onError writes after the
                        // token, so the two must stay in the same order.
                        onError(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        // Nothing beyond the token is read, matching Proxy.onTimeout.
                        onTimeout();
                        reply.writeNoException();
                        return true;
                    default:
                        // Unrecognized codes fall through to Binder's default handling.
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

        /**
         * Wraps a remote listener binder; each callback marshals its argument and, with flags 0,
         * blocks the calling service thread until the listener's process returns.
         */
        public static class Proxy implements OnCardSwipeListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] args = {remote};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "959143faf709cc4037849786c6310e81", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "959143faf709cc4037849786c6310e81");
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
            public void onCardSwipe(Bundle bundle) throws RemoteException {
                Object[] args = {bundle};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "5fd0eff4b55743a796cbb2a47cc38a72", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "5fd0eff4b55743a796cbb2a47cc38a72");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Example: a non-null bundle sends token, int 1, bundle contents; a null one
                    // sends token, int 0 and nothing more.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 1 routes to case 1 in onTransact, where the flag and Bundle are read
                    // back.
                    this.mRemote.transact(1, data, reply, 0);
                    // Surfaces here any exception the listener side reported in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Object[] args = {new Integer(errorCode)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "11798b7086bde7141a882f8d2b830ab1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "11798b7086bde7141a882f8d2b830ab1");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The only payload after the token; onTransact case 2 reads it with a single
                    // readInt.
                    data.writeInt(errorCode);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTimeout() throws RemoteException {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "aeca0b495f9c51811665619e1c66b292", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "aeca0b495f9c51811665619e1c66b292");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // TRANSACTION_onTimeout is 3, the case in onTransact that calls onTimeout with
                    // no arguments.
                    this.mRemote.transact(Stub.TRANSACTION_onTimeout, data, reply, 0);
                    reply.readException();
                } finally {
                    // Same cleanup as the other calls, so a failed transaction does not leak
                    // pooled parcels.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
