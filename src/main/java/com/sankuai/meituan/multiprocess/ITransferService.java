/*
 * Binder contract for delivering a string-keyed IPCMsg to another process in three ways: send is
 * one-way, sendSync blocks and returns an IPCResult, and sendAsync is one-way and also passes an
 * IIPCCallback binder for a later answer. On the calling side, Proxy writes the interface token,
 * then the string, then a 0/1 presence flag with the message, then the callback binder for
 * sendAsync, and transacts with code 1, 2 or 3. On the receiving side, Stub.onTransact reads them
 * back in the same order and calls the subclass's implementation. asInterface hands back the Stub
 * object itself inside its own process and a Proxy otherwise.
 */
package com.sankuai.meituan.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface ITransferService extends IInterface {

    abstract class Stub extends Binder implements ITransferService {
        /**
         * Written first into every request and checked by enforceInterface on receipt; it is also
         * the key for attachInterface and queryLocalInterface.
         */
        public static final String DESCRIPTOR = "com.sankuai.meituan.multiprocess.ITransferService";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The static block assigns 1, 2 and 3, and Proxy and onTransact use those same literals,
         * so these values must stay in step with them.
         */
        public static final int TRANSACTION_send;
        public static final int TRANSACTION_sendAsync;
        public static final int TRANSACTION_sendSync;

        private static class Proxy implements ITransferService {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Binder of the remote Stub; every call is marshalled into a Parcel and transacted on
             * it.
             */
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                if (PatchProxy.isSupport(new Object[]{iBinder}, this, changeQuickRedirect, 16002853)) {
                    PatchProxy.accessDispatch(new Object[]{iBinder}, this, changeQuickRedirect, 16002853);
                    return;
                }
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10477578)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10477578);
                }
                return Stub.DESCRIPTOR;
            }

            public void send(String str, IPCMsg iPCMsg) throws RemoteException {
                Object[] objArr = new Object[]{str, iPCMsg};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10840773)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10840773);
                    return;
                }
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    // The int flag lets a null message cross the boundary: 0 means no message
                    // follows, 1 means IPCMsg data follows, and onTransact reads the flag before
                    // deciding to call IPCMsg.CREATOR.
                    if (iPCMsg != null) {
                        obtain.writeInt(1);
                        iPCMsg.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply Parcel is used and the caller
                    // does not wait for the remote send to finish or hear of its exceptions.
                    this.mRemote.transact(1, obtain, null, 1);
                } finally {
                    // In finally, so the pooled Parcel is returned even when transact throws
                    // RemoteException.
                    obtain.recycle();
                }
            }

            public void sendAsync(String str, IPCMsg iPCMsg, IIPCCallback iIPCCallback) throws RemoteException {
                Object[] objArr = new Object[]{str, iPCMsg, iIPCCallback};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2334638)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2334638);
                    return;
                }
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (iPCMsg != null) {
                        obtain.writeInt(1);
                        iPCMsg.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which the receiver's
                    // IIPCCallback.Stub.asInterface turns back into null.
                    obtain.writeStrongBinder(iIPCCallback != null ? iIPCCallback.asBinder() : null);
                    this.mRemote.transact(3, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public IPCResult sendSync(String str, IPCMsg iPCMsg) throws RemoteException {
                Object[] objArr = new Object[]{str, iPCMsg};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7407578)) {
                    return (IPCResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7407578);
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (iPCMsg != null) {
                        obtain.writeInt(1);
                        iPCMsg.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flags 0 makes the call block until the remote side has filled the reply
                    // Parcel.
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    // Rethrows an exception the remote side recorded in the reply; after
                    // writeNoException it returns quietly and the result follows.
                    obtain2.readException();
                    // Reply layout is a presence int then the IPCResult fields; for example, a
                    // reply of 0 yields null without reading further.
                    return obtain2.readInt() != 0 ? IPCResult.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        static {
            TRANSACTION_send = 1;
            TRANSACTION_sendSync = 2;
            TRANSACTION_sendAsync = 3;
        }

        public Stub() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14688016)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14688016);
            } else {
                // Registers this object under DESCRIPTOR so a queryLocalInterface in the same
                // process finds it and asInterface can skip the Proxy.
                attachInterface(this, DESCRIPTOR);
            }
        }

        public static ITransferService asInterface(IBinder iBinder) {
            if (PatchProxy.isSupport(new Object[]{iBinder}, null, changeQuickRedirect, 15376605)) {
                return (ITransferService) PatchProxy.accessDispatch(new Object[]{iBinder}, null, changeQuickRedirect, 15376605);
            } else if (iBinder == null) {
                return null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // A local match is returned as is, so same-process calls run directly with no
                // parceling; any other binder is wrapped in a Proxy that marshals each call.
                return (queryLocalInterface == null || !(queryLocalInterface instanceof ITransferService)) ? new Proxy(iBinder) : (ITransferService) queryLocalInterface;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the receiving side and routes by transaction code: 1 goes to send, 2 to sendSync
         * with a reply, 3 to sendAsync, and the descriptor query answers with DESCRIPTOR. Each
         * handled branch first calls enforceInterface, which throws SecurityException if the
         * leading token is not DESCRIPTOR.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            Object[] objArr = new Object[]{new Integer(i), parcel, parcel2, new Integer(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11492260)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11492260)).booleanValue();
            }
            IPCMsg iPCMsg = null;
            if (i != 1) {
                if (i == 2) {
                    parcel.enforceInterface(DESCRIPTOR);
                    String readString = parcel.readString();
                    if (parcel.readInt() != 0) {
                        iPCMsg = IPCMsg.CREATOR.createFromParcel(parcel);
                    }
                    IPCResult sendSync = sendSync(readString, iPCMsg);
                    // Must come before the result so the Proxy's readException finds the
                    // no-exception marker and then reads the presence flag.
                    parcel2.writeNoException();
                    if (sendSync != null) {
                        parcel2.writeInt(1);
                        // The flag value 1 is passed through, but IPCResult.writeToParcel writes
                        // the same bytes whatever the flags are.
                        sendSync.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }
                    return true;
                } else if (i != 3) {
                    // 1598968902 is Binder's interface descriptor query
                    if (i != 1598968902) {
                        // Codes this interface does not define fall through to Binder's default
                        // handling, which decides the return value.
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                } else {
                    parcel.enforceInterface(DESCRIPTOR);
                    String readString2 = parcel.readString();
                    if (parcel.readInt() != 0) {
                        iPCMsg = IPCMsg.CREATOR.createFromParcel(parcel);
                    }
                    // No reply is written here, matching the one-way transact on the Proxy side;
                    // the callback is rebuilt from the raw binder before the call.
                    sendAsync(readString2, iPCMsg, IIPCCallback.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                }
            } else {
                parcel.enforceInterface(DESCRIPTOR);
                String readString3 = parcel.readString();
                if (parcel.readInt() != 0) {
                    iPCMsg = IPCMsg.CREATOR.createFromParcel(parcel);
                }
                send(readString3, iPCMsg);
                return true;
            }
        }
    }


    void send(String str, IPCMsg iPCMsg) throws RemoteException;

    void sendAsync(String str, IPCMsg iPCMsg, IIPCCallback iIPCCallback) throws RemoteException;

    IPCResult sendSync(String str, IPCMsg iPCMsg) throws RemoteException;
}
