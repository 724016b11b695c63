/*
 * Defines the callback side of the scan link, with three events (onResult with a string, onCancel,
 * and onTimeout with an int) that a holder can send back across processes. Stub.asInterface
 * returns the local object when the binder was registered in this process, and otherwise a Proxy.
 * Each Proxy method writes the interface token and its argument into a Parcel and makes a blocking
 * transaction. The remote Stub's onTransact decodes that transaction and dispatches it. Proxy and
 * Stub must agree on the transaction codes and on the order of fields in each Parcel, and every
 * method first lets PatchProxy take over the call.
 */
package com.meituan.device.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IScanCallback extends IInterface {
	abstract class Stub extends Binder implements IScanCallback {
		/**
		 * Differs from AidlScan's token, so enforceInterface rejects requests written for that
		 * interface, and a local lookup under one string never finds an object registered under
		 * the other.
		 */
		private static final String DESCRIPTOR = "com.meituan.device.scanner.IScanCallback";

		public Stub() {
			if (
					PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7193023834d57fb0a8e927f8e96994bd", 4611686018427387904L)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7193023834d57fb0a8e927f8e96994bd");
				return;
			}
			// Lets queryLocalInterface return this object directly to callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IScanCallback asInterface(IBinder binder) {
			if (
					PatchProxy.isSupport(new Object[]{binder}, null, changeQuickRedirect, true, "0eb72725714e9eb091692c5960db2991", 4611686018427387904L)) {
				return (IScanCallback) PatchProxy.accessDispatch(new Object[]{binder}, null, changeQuickRedirect, true, "0eb72725714e9eb091692c5960db2991");
			}
			// A null binder gives a null callback rather than a Proxy wrapping nothing.
			if (binder == null) {
				return null;
			}
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			// A local hit skips parceling entirely; the instanceof check keeps an unrelated object
			// under this string from being cast.
			if ((localInterface != null) && (localInterface instanceof IScanCallback)) {
				return (IScanCallback) localInterface;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (
					PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "52d729fc3d52809a70f77074cbe9c1dc", 4611686018427387904L)) {
				return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "52d729fc3d52809a70f77074cbe9c1dc");
			}
			switch (code) {
				// The descriptor query carries no token, so it is answered before any check.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_onResult:
					data.enforceInterface(DESCRIPTOR);
					// Reads the string the Proxy's onResult wrote after the token; a null result
					// comes through as null.
					onResult(data.readString());
					reply.writeNoException();
					return true;
				case TRANSACTION_onCancel:
					data.enforceInterface(DESCRIPTOR);
					onCancel();
					reply.writeNoException();
					return true;
				case TRANSACTION_onTimeout:
					data.enforceInterface(DESCRIPTOR);
					// Reads the int that onTimeout wrote; any change to read order or type must be
					// matched in the Proxy, or the Parcel is misread.
					onTimeout(data.readInt());
					reply.writeNoException();
					return true;
			}
			// Unknown codes go to Binder's default handling, which reports the call as unhandled.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IScanCallback {
			public static ChangeQuickRedirect changeQuickRedirect;
			/**
			 * Binder of the remote Stub; asBinder returns it, so passing this Proxy onward hands
			 * over the same remote object.
			 */
			private IBinder mRemote;

			public Proxy(IBinder remote) {
				if (
						PatchProxy.isSupport(new Object[]{remote}, this, changeQuickRedirect, false, "8273e32a436a6265cfd6f74f987ddbd5", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{remote}, this, changeQuickRedirect, false, "8273e32a436a6265cfd6f74f987ddbd5");
					return;
				}
				mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onCancel() throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8af086d3b549bac0abae2789c676d31", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8af086d3b549bac0abae2789c676d31");
					return;
				}
				// Pooled parcels are recycled in finally, so they return to the pool even when the
				// call throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes the caller block until the remote onCancel returns, and
					// readException then surfaces anything it recorded.
					this.mRemote.transact(TRANSACTION_onCancel, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onResult(String result) throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "8f9341b482d0f5e803ecb7494c584717", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "8f9341b482d0f5e803ecb7494c584717");
					return;
				}
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The argument follows the token, matching the order onTransact reads.
					data.writeString(result);
					this.mRemote.transact(TRANSACTION_onResult, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onTimeout(int timeout) throws RemoteException {
				if (
						PatchProxy.isSupport(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "0ab65852a2a0025788aa88762ac4a7bd", 4611686018427387904L)) {
					PatchProxy.accessDispatch(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "0ab65852a2a0025788aa88762ac4a7bd");
					return;
				}
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Written as an int right after the token, matching the readInt in onTransact.
					data.writeInt(timeout);
					this.mRemote.transact(TRANSACTION_onTimeout, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Wire codes shared with the Stub's switch; changing a value on only one side routes
		 * events to the wrong method.
		 */
		public static final int TRANSACTION_onCancel = 0x2;

		public static final int TRANSACTION_onResult = 0x1;

		public static final int TRANSACTION_onTimeout = 0x3;
		/**
		 * Checked by the Stub's PatchProxy guards; the Proxy class declares its own.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
	}

	void onCancel() throws RemoteException;

	void onResult(String result) throws RemoteException;

	void onTimeout(int timeout) throws RemoteException;
}
