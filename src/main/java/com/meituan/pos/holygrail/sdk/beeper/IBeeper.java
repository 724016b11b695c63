/*
 * Defines a Binder contract for starting and stopping a beep. A service extends Stub to receive
 * calls, and callers use the object returned by asInterface to send them. In the same process that
 * object is the service itself. Across processes it is a Proxy: the Proxy writes arguments into a
 * Parcel and calls transact with a code, and Stub.onTransact checks the interface token, unpacks
 * the arguments and calls the implementation. Both sides must agree on DESCRIPTOR and the
 * transaction codes. Most methods first ask PatchProxy.isSupport whether to hand the call to
 * PatchProxy.accessDispatch, and if so they skip their own body.
 */
package com.meituan.pos.holygrail.sdk.beeper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IBeeper extends IInterface {

    /**
     * The duration goes over as a single int, and the Proxy blocks until the remote side returns,
     * so an exception written by the implementation is rethrown here.
     */
    void startBeep(int beepMs) throws RemoteException;

    void stopBeep() throws RemoteException;

    abstract class Stub extends Binder implements IBeeper {

        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.beeper.IBeeper";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, with startBeep at offset 0 and stopBeep at offset
         * 1; both sides must use the same numbering or calls reach the wrong method.
         */
        public static final int TRANSACTION_startBeep = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_stopBeep = (IBinder.FIRST_CALL_TRANSACTION + 1);
	    public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
	        // When the patch path is taken, attachInterface never runs, so queryLocalInterface
	        // will not find this object and asInterface falls back to wrapping it.
	        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2279607)) {
		        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2279607);
		        return;
	        }
            // Registering under DESCRIPTOR is what lets asInterface in the same process return
            // this object directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when one is registered; otherwise it
         * builds a new Proxy on each call.
         */
        public static IBeeper asInterface(IBinder obj) {
	        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, 8629998)) {
		        return (IBeeper) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect,
		                8629998);
	        }
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && (iIn instanceof IBeeper)) {
                return (IBeeper) iIn;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        // Arguments are boxed into an Object array for PatchProxy, and a patched result is
	        // unboxed from Boolean.
	        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this,
			        changeQuickRedirect, 14979083)) {
		        return (Boolean) PatchProxy.accessDispatch(
				        new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect,
				        14979083);
	        }
            switch (code) {
                // Answers the framework's descriptor query without touching the implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startBeep:
                    // Reads the token the Proxy wrote first and throws if it is not DESCRIPTOR, so
                    // no argument is read from a foreign caller's parcel.
                    data.enforceInterface(DESCRIPTOR);
                    this.startBeep(data.readInt());
                    // Marks success so that the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopBeep:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopBeep();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBeeper {

	        public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Binder every Proxy call transacts on; asBinder hands it back unchanged.
             */
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
	            if (PatchProxy.isSupport(new Object[]{iBinder}, this, changeQuickRedirect, 7400515)) {
		            PatchProxy.accessDispatch(new Object[]{iBinder}, this, changeQuickRedirect, 7400515);
		            return;
	            }
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
	            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9956980)) {
		            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9956980);
	            }
                return DESCRIPTOR;
            }

            @Override
            public void startBeep(int beepMs) throws RemoteException {
	            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(beepMs)}, this, changeQuickRedirect, 2871752)) {
		            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(beepMs)}, this, changeQuickRedirect,
				            2871752);
		            return;
	            }
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(beepMs);
                    // Flags 0 make this a blocking call that waits for the remote onTransact to
                    // finish.
                    mRemote.transact(TRANSACTION_startBeep, data, reply, 0);
                    // Rethrows an exception the remote side recorded in place of writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopBeep() throws RemoteException {
	            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14046023)) {
		            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14046023);
		            return;
	            }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopBeep, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
