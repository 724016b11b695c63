/*
 * Defines a Binder interface with four calls (init with a callback, startScan, stopScan, exit) and
 * the code that carries them between processes. A caller turns an IBinder into an AidlScan with
 * Stub.asInterface. When the binder is not local, this yields a Proxy that writes the interface
 * token and any argument into a Parcel and sends a numbered transaction. The remote Stub's
 * onTransact decodes that transaction and routes it to the real implementation. The callback
 * passed to init travels as a binder and is rebuilt on the far side through
 * IScanCallback.Stub.asInterface. Each generated method first lets PatchProxy take the call,
 * skipping the normal body when it does.
 */
package com.meituan.device.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface AidlScan extends IInterface {
	abstract class Stub extends Binder implements AidlScan {
		/**
		 * Interface token that both sides share. Proxies write it first into every request, and
		 * the stub checks it with enforceInterface before reading arguments, so requests carrying
		 * a different string are rejected.
		 */
		private static final String DESCRIPTOR = "com.meituan.device.scanner.AidlScan";

		public Stub() {
			// When PatchProxy reports a redirect for this constructor, the replacement runs and
			// attachInterface below is skipped; the same pattern guards every method here.
			if (
					PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "204d3ddddc6ccd320f256b1489e14013", 4611686018427387904L)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "204d3ddddc6ccd320f256b1489e14013");
				return;
			}
			// Registering this object under DESCRIPTOR is what lets queryLocalInterface find it,
			// so callers in the same process get the object itself rather than a Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static AidlScan asInterface(IBinder binder) {
			if (
					PatchProxy.isSupport(new Object[]{binder}, null, changeQuickRedirect, true, "68df98c921e9c5c117628e570d6d89d2", 4611686018427387904L)) {
				return (AidlScan) PatchProxy.accessDispatch(new Object[]{binder}, null, changeQuickRedirect, true, "68df98c921e9c5c117628e570d6d89d2");
			}
			// A null binder yields null instead of a Proxy, which is also how init ends up with a
			// null callback.
			if (binder == null) {
				return null;
			}
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			// A local match means calls go straight to the implementation with no parceling; the
			// instanceof check keeps an object of another type registered under this string from
			// being cast.
			if ((localInterface != null) && (localInterface instanceof AidlScan)) {
				return (AidlScan) localInterface;
			}
			// Otherwise every call on the returned object becomes a transact on this binder.
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (
					PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "b55886be6104c2e4062f8a25f1a420f8", 4611686018427387904L)) {
				return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "b55886be6104c2e4062f8a25f1a420f8");
			}
			// Codes are the TRANSACTION_ constants the Proxy sends, and each case reads in the
			// order the Proxy wrote: token first, then arguments. Unknown codes fall through to
			// Binder's default handling.
			switch (code) {
				case INTERFACE_TRANSACTION:
					// The descriptor query carries no token, so it is answered before any
					// enforceInterface check.
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_init:
					data.enforceInterface(DESCRIPTOR);
					// The callback arrives as a raw binder and is wrapped back into an
					// IScanCallback; a null binder gives init a null callback.
					init(IScanCallback.Stub.asInterface(data.readStrongBinder()));
					// Marks success in the reply, which is what the Proxy's readException expects.
					reply.writeNoException();
					return true;
				case TRANSACTION_startScan:
					data.enforceInterface(DESCRIPTOR);
					startScan();
					reply.writeNoException();
					return true;
				case TRANSACTION_stopScan:
					data.enforceInterface(DESCRIPTOR);
					stopScan();
					reply.writeNoException();
					return true;
				case TRANSACTION_exit:
					data.enforceInterface(DESCRIPTOR);
					exit();
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements AidlScan {
			public static ChangeQuickRedirect changeQuickRedirect;
			/**
			 * Binder of the remote Stub; every call transacts on it, and asBinder hands it back.
			 */
			private IBinder mRemote;

			public Proxy(IBinder remote) {
				if (
						PatchProxy.isSupport(new Object[]{remote}, this, changeQuickRedirect, false, "315b0c7d8e96bf41ef0e70b4c2bca5b0", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{remote}, this, changeQuickRedirect, false, "315b0c7d8e96bf41ef0e70b4c2bca5b0");
					return;
				}
				mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public void exit() throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7124f190f0bfd6e14b2fa4f60b57a875", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7124f190f0bfd6e14b2fa4f60b57a875");
					return;
				}
				// Parcels come from a pool; the finally block returns both, even when transact or
				// readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking two-way call, so the caller waits until the
					// remote exit returns.
					this.mRemote.transact(TRANSACTION_exit, data, reply, 0);
					// Rethrows an exception that the remote side recorded in the reply.
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void init(IScanCallback callback) throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3005b7c78c87fc058a4f3a7e67212a23", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3005b7c78c87fc058a4f3a7e67212a23");
					return;
				}
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IBinder callbackBinder;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder, which the Stub decodes back to
					// null.
					if (callback != null) {
						callbackBinder = callback.asBinder();
					} else {
						callbackBinder = null;
					}
					data.writeStrongBinder(callbackBinder);
					this.mRemote.transact(TRANSACTION_init, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void startScan() throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "256f9ad7cadf20e0ac5bf4e8bb75c6ad", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "256f9ad7cadf20e0ac5bf4e8bb75c6ad");
					return;
				}
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_startScan, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void stopScan() throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43bfed36991d31197062b132b05b6a99", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43bfed36991d31197062b132b05b6a99");
					return;
				}
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_stopScan, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * These codes form the wire contract with the Stub's switch; changing one on only one side
		 * sends calls to the wrong method.
		 */
		public static final int TRANSACTION_exit = 0x4;

		public static final int TRANSACTION_init = 0x1;

		public static final int TRANSACTION_startScan = 0x2;

		public static final int TRANSACTION_stopScan = 0x3;
		/**
		 * Read by the PatchProxy checks in Stub's constructor, asInterface and onTransact; Proxy
		 * keeps its own field.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
	}

	void exit() throws RemoteException;

	void init(IScanCallback callback) throws RemoteException;

	void startScan() throws RemoteException;

	void stopScan() throws RemoteException;
}
