/*
 * Defines a Binder callback for PIN entry events (a per-key input, a confirm carrying a byte
 * array, a cancel, an error code) and the Stub/Proxy pair that carries those calls between
 * processes. Stub.asInterface gives a caller either the local Stub object itself or a Proxy around
 * the remote IBinder. The Proxy writes the interface token and each call's arguments into a Parcel
 * and sends them with a transaction code. Stub.onTransact checks the token, reads the arguments
 * back in the same order and invokes the subclass's implementation. Most methods first offer their
 * arguments and a numeric id to PatchProxy, and if it accepts, the dispatched result replaces the
 * method's own body.
 */
package com.meituan.pos.holygrail.sdk.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface InputPinListener extends IInterface {
    /**
     * Across Binder the array passes through writeByteArray/createByteArray, so a null array sent
     * by the Proxy arrives here as null.
     */
    void onConfirm(byte[] pin) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int error) throws RemoteException;

    /**
     * The Proxy widens c to an int and the Stub narrows it back to char, so all 16 bits of the
     * character survive the round trip.
     */
    void onInput(int index, char c) throws RemoteException;

    /**
     * Subclasses implement the four callbacks; the constructor registers the object under
     * DESCRIPTOR, which is what lets asInterface return it directly within the same process.
     */
    abstract class Stub extends Binder implements InputPinListener {
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.pinpad.InputPinListener";
        /**
         * These values must stay equal to the literal codes 1 to 4 used in onTransact and in the
         * Proxy's transact calls, which do not refer to these names.
         */
        public static final int TRANSACTION_onInput = 1;
        public static final int TRANSACTION_onConfirm = 2;
        public static final int TRANSACTION_onCancel = 3;
        public static final int TRANSACTION_onError = 4;
        /**
         * Passed to PatchProxy.isSupport together with each guarded method's arguments and id;
         * when that check passes, PatchProxy.accessDispatch runs instead of the method body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A null binder gives null. A binder whose queryLocalInterface yields an InputPinListener
         * is returned unchanged, so calls skip parceling. Any other binder is wrapped in a new
         * Proxy.
         */
        static public InputPinListener asInterface(IBinder iBinder) {
            Object[] objArr = {iBinder};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2686174)) {
                return (InputPinListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2686174);
            }
            if (iBinder == null) {
                return null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                if (queryLocalInterface == null || !(queryLocalInterface instanceof InputPinListener)) {
                    return new Proxy(iBinder);
                } else {
                    return (InputPinListener) queryLocalInterface;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15324417)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15324417);
                return;
            }
            // If the patch branch returns early this registration is skipped, and
            // queryLocalInterface will not find this object.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Each known code first calls enforceInterface, which throws if the caller's token differs
         * from DESCRIPTOR. The arguments are then read in the order the Proxy wrote them.
         * writeNoException lets the Proxy's readException return normally.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = {new Integer(code), data, reply, new Integer(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7095116)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7095116);
            }
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The first int, read into length, becomes onInput's index; the second is
                    // narrowed to a char, so 53 becomes '5'.
                    int length = data.readInt();
                    int ascii = data.readInt();
                    onInput(length, (char) ascii);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onConfirm(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    int error = data.readInt();
                    onError(error);
                    reply.writeNoException();
                    return true;
                // Descriptor queries are answered without a token check and without
                // writeNoException.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Codes not handled above fall through to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the interface: each call obtains two Parcels, writes the token and then
         * its arguments, and sends them to mRemote.
         */
        private static class Proxy implements InputPinListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The target of every transact, and the binder that asBinder hands back.
             */
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                Object[] objArr = {iBinder};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9333367)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9333367);
                    return;
                }
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same DESCRIPTOR that the Stub enforces on incoming calls.
             */
            public String getInterfaceDescriptor() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16317526)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16317526);
                }
                return DESCRIPTOR;
            }

            @Override
            public void onInput(int length, char c) throws RemoteException {
                Object[] objArr = {new Integer(length), new Character(c)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9757025)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9757025);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(length);
                    data.writeInt(c);
                    // With flags 0 the call is two-way and blocks until the Stub has written its
                    // reply. readException rethrows any exception the remote side recorded there.
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onConfirm(byte[] pin) throws RemoteException {
                Object[] objArr = {pin};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7267207)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7267207);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes the length before the bytes, with null written as -1,
                    // and case 2 of onTransact reverses this with createByteArray.
                    data.writeByteArray(pin);
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16691805)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16691805);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Cancel carries only the interface token, with no arguments.
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int error) throws RemoteException {
                Object[] objArr = {new Integer(error)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14750414)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14750414);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The error code travels as a single int, which case 4 reads back.
                    data.writeInt(error);
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
