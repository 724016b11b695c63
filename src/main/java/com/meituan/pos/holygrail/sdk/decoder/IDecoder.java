/*
 * Defines a Binder contract for a decoder service with init, decode and exit. Stub receives the
 * calls on the service side and Proxy sends them on the caller side, with asInterface choosing the
 * local object or a Proxy. The Proxy marshals a byte array and two ints for decode and gets back a
 * String, gets an int back from init, and gets nothing back from exit. The transaction codes do
 * not follow declaration order: init is offset 0, decode is 1 and exit is 2. Most methods first
 * ask PatchProxy.isSupport and, when it agrees, return PatchProxy.accessDispatch's result instead
 * of running their own body.
 */
package com.meituan.pos.holygrail.sdk.decoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IDecoder extends IInterface {
    /**
     * The arguments travel in the order data, lens, outTime. The length is sent as its own int
     * rather than taken from the array, and the returned String may be null if the service returns
     * null.
     */
    String decode(byte[] data, int lens, int outTime) throws RemoteException;

    int init() throws RemoteException;

    void exit() throws RemoteException;

    abstract class Stub extends Binder implements IDecoder {
	    public static ChangeQuickRedirect changeQuickRedirect;
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.decoder.IDecoder";
        /**
         * The offsets are fixed per method, not per declaration position; reordering them on one
         * side only would send decode calls to init or exit.
         */
        public static final int TRANSACTION_decode = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_exit = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
	        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6919422)) {
		        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6919422);
		        return;
	        }
            // Lets asInterface in the same process find this object by DESCRIPTOR and skip the
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null and a local IDecoder is returned as is; any other binder is
         * wrapped in a new Proxy.
         */
        public static IDecoder asInterface(IBinder obj) {
	        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, 3284454)) {
		        return (IDecoder) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, 3284454);
	        }
            if (obj == null) {
                return null;
            }

            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IDecoder) {
                return (IDecoder) iIn;
            }
            return new Proxy(obj);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        // Boxes code and flags for PatchProxy; a patched result comes back as a Boolean and is
	        // unboxed.
	        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this,
			        changeQuickRedirect, 10916072)) {
		        return (Boolean) PatchProxy.accessDispatch(
				        new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect,
				        10916072);
	        }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init:
                    // Checks the interface token before anything else is read, so the data parcel
                    // is consumed in the Proxy's writing order.
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.init();
                    reply.writeNoException();
                    // The int follows the no-exception header, matching the Proxy, which calls
                    // readException before readInt.
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_decode:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the byte array is read first,
                    // then lens, then outTime, the order in which the Proxy wrote them.
                    String result1 = this.decode(data.createByteArray(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result1);
                    return true;
                case TRANSACTION_exit:
                    data.enforceInterface(DESCRIPTOR);
                    this.exit();
                    reply.writeNoException();
                    return true;
            }
            // Reached for any code the switch does not return on, including unknown ones, which
            // Binder's own handling deals with.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDecoder {

	        public static ChangeQuickRedirect changeQuickRedirect;

			/**
			 * Target of every transact in this Proxy and the value asBinder returns.
			 */
			public IBinder mRemote;

            public Proxy(IBinder iBinder) {
	            if (PatchProxy.isSupport(new Object[]{iBinder}, this, changeQuickRedirect, 1526963)) {
		            PatchProxy.accessDispatch(new Object[]{iBinder}, this, changeQuickRedirect, 1526963);
		            return;
	            }
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IDecoder; it only reports the same DESCRIPTOR the Stub enforces.
             */
            public String getInterfaceDescriptor() {
	            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8738360)) {
		            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8738360);
	            }
                return DESCRIPTOR;
            }

            @Override
            public String decode(byte[] data, int lens, int outTime) throws RemoteException {
	            if (PatchProxy.isSupport(new Object[]{data, Integer.valueOf(lens), Integer.valueOf(outTime)}, this,
			            changeQuickRedirect, 8996923)) {
		            return (String) PatchProxy.accessDispatch(new Object[]{data, Integer.valueOf(lens), Integer.valueOf(outTime)},
				            this, changeQuickRedirect, 8996923);
	            }
                // Named with an underscore because the method parameter already uses the name
                // data.
                Parcel data_ = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data_.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray records the array's length and contents, and lens goes in
                    // separately right after.
                    data_.writeByteArray(data);
                    data_.writeInt(lens);
                    data_.writeInt(outTime);
                    // Flags 0 make this a blocking call that waits for the service's decode to
                    // return.
                    mRemote.transact(TRANSACTION_decode, data_, reply, 0);
                    reply.readException();
                    // Read only after readException succeeds; if it throws, the parcels are still
                    // recycled and no result is returned.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data_.recycle();
                }
                return result;
            }

            @Override
            public int init() throws RemoteException {
	            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15684852)) {
		            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15684852);
	            }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until the service's init returns its int.
                    mRemote.transact(TRANSACTION_init, data, reply, 0);
                    reply.readException();
                    // This is the value the Stub wrote after writeNoException.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void exit() throws RemoteException {
	            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 791230)) {
		            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 791230);
		            return;
	            }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocking call with no return value; readException still surfaces any failure
                    // on the service side.
                    mRemote.transact(TRANSACTION_exit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
