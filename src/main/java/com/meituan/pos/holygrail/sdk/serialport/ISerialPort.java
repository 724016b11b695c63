/*
 * Defines a Binder interface for a serial port (open, close, init, send, receive), plus the Stub
 * and Proxy classes that carry each call between processes. A client gets an ISerialPort from
 * Stub.asInterface. Outside the service's process, each call method of Proxy writes the interface
 * token and its arguments into a Parcel, calls transact with a numeric code, then reads an
 * exception marker and an int result. On the service side, Stub.onTransact matches the code,
 * checks the token, reads the arguments in the same order, calls the implementation and writes the
 * reply. Most methods first offer the call to PatchProxy, and if it reports support they return
 * the dispatched result instead of running their own body.
 */
package com.meituan.pos.holygrail.sdk.serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface ISerialPort extends IInterface {
    int close() throws RemoteException;

    /**
     * The four values travel as ints in exactly this order, and the service reads them back in
     * that order.
     */
    int init(int baudrate, int bits, int event, int stop) throws RemoteException;

    int open() throws RemoteException;

    /**
     * recData's contents are not sent, only its length. On return, the bytes the service wrote
     * into a buffer of that length are copied back into recData.
     */
    int receiveData(byte[] recData, int size) throws RemoteException;

    /**
     * The whole data array is sent along with size, so the service receives every byte of data,
     * not just the first size bytes.
     */
    int sendData(byte[] data, int size) throws RemoteException;

    /**
     * Service-side base class: a subclass implements the five methods, and onTransact turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements ISerialPort {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.serialport.ISerialPort";
        /**
         * While this is null or PatchProxy.isSupport returns false, methods run their own bodies;
         * otherwise the call goes through PatchProxy.accessDispatch.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Proxy passes the literal values 1 to 5 to transact rather than these constants, so a
         * renumbering must change both places and the onTransact cases together.
         */
        public static final int TRANSACTION_close = 2;
        public static final int TRANSACTION_init = 3;
        public static final int TRANSACTION_open = 1;
        public static final int TRANSACTION_receiveData = 5;
        public static final int TRANSACTION_sendData = 4;

        public static class Proxy implements ISerialPort {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The remote binder that every transaction goes through; asBinder hands it back
             * unchanged.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = new Object[]{remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                // If a redirect claims this constructor, it returns early and mRemote is left
                // null.
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "522ebe89d81e4addc37956f13af62668", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "522ebe89d81e4addc37956f13af62668");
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
            public int open() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "33836a2fc2f20c21b08fde5d1b76124e", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "33836a2fc2f20c21b08fde5d1b76124e")).intValue();
                }
                // Both parcels come from the pool and are recycled in finally, so they are
                // released even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes this a two-way call that blocks until the service's reply
                    // parcel is filled.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // This must come before readInt because the stub writes writeNoException ahead
                    // of the result; an exception the service reported is rethrown here.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4591d85baee12695bd5b86cbedb31a34", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4591d85baee12695bd5b86cbedb31a34")).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 2 selects the close case in onTransact.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int init(int bps, int bits, int event, int stop) throws RemoteException {
                Object[] objArr = new Object[]{Integer.valueOf(bps), Integer.valueOf(bits), Integer.valueOf(event), Integer.valueOf(stop)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4420f06f37bad581a3920a512fe0076b", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4420f06f37bad581a3920a512fe0076b")).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The write order must match the four readInt calls in the init case. Java
                    // evaluates those arguments left to right, so bps, bits, event and stop arrive
                    // in the right slots.
                    _data.writeInt(bps);
                    _data.writeInt(bits);
                    _data.writeInt(event);
                    _data.writeInt(stop);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendData(byte[] sensdata, int size) throws RemoteException {
                Object[] objArr = new Object[]{sensdata, Integer.valueOf(size)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf68c3978adccd009602f4c78b63bf45", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf68c3978adccd009602f4c78b63bf45")).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // writeByteArray puts the length before the bytes and marks null as -1, which
                    // is what createByteArray on the service side expects.
                    _data.writeByteArray(sensdata);
                    _data.writeInt(size);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int receiveData(byte[] recData, int size) throws RemoteException {
                Object[] objArr = new Object[]{recData, Integer.valueOf(size)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db0602d75acd291cdf5e37df4fd17722", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db0602d75acd291cdf5e37df4fd17722")).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only a length is sent. For example, a 64-byte buffer makes the service
                    // allocate new byte[64], while -1 makes it pass null to the implementation.
                    if (recData == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recData.length);
                    }
                    _data.writeInt(size);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // The result is read before the array because the stub writes the int first
                    // and the buffer after it.
                    int _result = _reply.readInt();
                    // Copies the service's buffer back into the caller's array, which is how
                    // receiveData returns its data.
                    _reply.readByteArray(recData);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * If a redirect handles construction, attachInterface is skipped, and queryLocalInterface
         * on this binder will not return this object.
         */
        public Stub() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04fc8be1793946d9db7687b330ebe88a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04fc8be1793946d9db7687b330ebe88a");
                return;
            }
            // Registers this object under DESCRIPTOR so that asInterface, called with this binder
            // in the same process, returns it directly instead of wrapping it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder was attached with
         * DESCRIPTOR, and a new Proxy otherwise.
         */
        public static ISerialPort asInterface(IBinder obj) {
            Object[] objArr = new Object[]{obj};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ac589c056febabd3804b96672fa5dde6", 4611686018427387904L)) {
                return (ISerialPort) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ac589c056febabd3804b96672fa5dde6");
            } else if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A binder from another process has no local interface, so its calls go through
                // Proxy and transact.
                if (iin == null || !(iin instanceof ISerialPort)) {
                    return new Proxy(obj);
                }
                return (ISerialPort) iin;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70893ffe85e8afd33746fafd031a05f6", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "70893ffe85e8afd33746fafd031a05f6")).booleanValue();
            }
            switch (code) {
                // The interface query is answered with the descriptor alone, before any token
                // check.
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    switch (code) {
                        case 1:
                            // Throws if the caller's token is not DESCRIPTOR, so no implementation
                            // method runs for a mismatched interface.
                            data.enforceInterface(DESCRIPTOR);
                            int _result = open();
                            reply.writeNoException();
                            reply.writeInt(_result);
                            return true;
                        case 2:
                            data.enforceInterface(DESCRIPTOR);
                            int _result2 = close();
                            reply.writeNoException();
                            reply.writeInt(_result2);
                            return true;
                        case 3:
                            data.enforceInterface(DESCRIPTOR);
                            // The four readInt calls run left to right, in the same order the
                            // Proxy wrote them.
                            int _result3 = init(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                            reply.writeNoException();
                            reply.writeInt(_result3);
                            return true;
                        case 4:
                            data.enforceInterface(DESCRIPTOR);
                            // createByteArray returns a new array of the sent length, or null when
                            // the length was -1.
                            int _result4 = sendData(data.createByteArray(), data.readInt());
                            reply.writeNoException();
                            reply.writeInt(_result4);
                            return true;
                        case 5:
                            data.enforceInterface(DESCRIPTOR);
                            int _arg0 = data.readInt();
                            // A negative length means the caller passed null; otherwise the
                            // implementation gets a zero-filled array of the caller's length to
                            // fill.
                            byte[] recDataArray = _arg0 < 0 ? null : new byte[_arg0];
                            int _result5 = receiveData(recDataArray, data.readInt());
                            reply.writeNoException();
                            reply.writeInt(_result5);
                            // The buffer is written after the result, matching the order in which
                            // Proxy.receiveData reads its reply.
                            reply.writeByteArray(recDataArray);
                            return true;
                        default:
                            // Any code not handled here goes to Binder.onTransact.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }
    }
}
