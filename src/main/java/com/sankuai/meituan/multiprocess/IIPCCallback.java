/*
 * Lets one process report the outcome of an operation to another over Binder, through two calls:
 * success and fail, each with an optional IPCResult. Stub is the receiving side. It is a Binder
 * that unpacks each incoming transaction in onTransact and calls the success or fail method its
 * subclass implements. Proxy is the sending side. It wraps a remote IBinder and writes the
 * interface token, a presence flag and the result into a Parcel before a one-way transact.
 * asInterface chooses between them: it returns the local Stub when the binder lives in the same
 * process and a new Proxy otherwise. Both calls are one-way, so the sender never waits for the
 * receiver and gets no reply back.
 */
package com.sankuai.meituan.multiprocess;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IIPCCallback extends android.os.IInterface
{    public abstract static class Stub extends android.os.Binder implements com.sankuai.meituan.multiprocess.IIPCCallback
    {
        /**
         * Interface token. Proxy writes it first into every request Parcel, and onTransact checks
         * it with enforceInterface. Both ends must hold the same string, or the platform rejects
         * the call with a SecurityException.
         */
        public static final java.lang.String DESCRIPTOR = "com.sankuai.meituan.multiprocess.IIPCCallback";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION: success is +0 and fail is +1. Proxy and Stub
         * must agree on this numbering, or a call lands on the other method.
         */
        public static final int TRANSACTION_success = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_fail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * Static hook that each Stub method hands to PatchProxy.isSupport, together with its own
         * number. When isSupport accepts, accessDispatch produces the result and the method's own
         * body is skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            Object[] clArr = {};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            // If the hook claims this constructor, dispatch goes there and attachInterface is not
            // reached.
            if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 5476611)) {
                PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 5476611);
                return;
            }
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.sankuai.meituan.multiprocess.IIPCCallback interface,
         * generating a proxy if needed.
         */
        public static com.sankuai.meituan.multiprocess.IIPCCallback asInterface(android.os.IBinder obj)
        {
            com.sankuai.meituan.multiprocess.IIPCCallback res = null;
            Object[] clArr = {obj};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, null, changeQuickRedirect, 611638)) {
                return (com.sankuai.meituan.multiprocess.IIPCCallback) PatchProxy.accessDispatch(clArr, null, changeQuickRedirect, 611638);
            }
            // A null binder yields null rather than a Proxy that wraps nothing.
            if ((obj==null)) {
                return null;
            }
            // In the same process, the binder is the Stub itself. The caller gets the real object
            // and skips Parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin!=null)&&(iin instanceof com.sankuai.meituan.multiprocess.IIPCCallback))
            {
                res = ((com.sankuai.meituan.multiprocess.IIPCCallback)iin);
            }
            else {
                // Across processes, the binder is wrapped so that each method call becomes a
                // transaction.
                res = new com.sankuai.meituan.multiprocess.IIPCCallback.Stub.Proxy(obj);
            }
            return res;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            Object[] clArr = {Integer.valueOf(code),data,reply,Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 12689997)) {
                return (boolean) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 12689997);
            }
            switch (code)
            {
                // Answers the platform's descriptor query by replying with the token string.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_success:
                {
                    // Throws if the token written by Proxy does not match DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    com.sankuai.meituan.multiprocess.IPCResult _arg0;
                    // Reads the presence flag that Proxy writes. A nonzero flag means an IPCResult
                    // follows. Zero means the sender passed null, and null is what reaches
                    // success.
                    if ((0!=data.readInt())) {
                        _arg0 = com.sankuai.meituan.multiprocess.IPCResult.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // Nothing is written to reply, because Proxy sends this call one-way with a
                    // null reply Parcel.
                    this.success(_arg0);
                    return true;
                }
                case TRANSACTION_fail:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.sankuai.meituan.multiprocess.IPCResult _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.sankuai.meituan.multiprocess.IPCResult.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // Same flag handling as success, but this delivers the result to fail.
                    this.fail(_arg0);
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling, which covers
            // platform-defined transactions.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the callback object lives in another process. Each call packs its argument and
         * fires a one-way transaction at mRemote.
         */
        private static class Proxy implements com.sankuai.meituan.multiprocess.IIPCCallback
        {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Remote binder that receives every transaction. asBinder returns it, so this proxy
             * can itself be passed back over Binder.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote)
            {
                Object[] clArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 12444953)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 12444953);
                    return;
                }
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 2478735)) {
                    return (java.lang.String) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 2478735);
                }
                return DESCRIPTOR;
            }

            @Override
            public void success(com.sankuai.meituan.multiprocess.IPCResult ipcResult) throws android.os.RemoteException
            {
                Object[] clArr = {ipcResult};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 12820160)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 12820160);
                    return;
                }
                // The Parcel comes from the platform pool and is recycled in finally, even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 followed by the result's fields, or flag 0 alone when the
                    // result is null. Stub reads the flag before deciding whether to parse an
                    // IPCResult.
                    if ((ipcResult!=null)) {
                        _data.writeInt(1);
                        ipcResult.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply: transact returns without waiting for the
                    // receiver, so exceptions thrown by its success are not seen here.
                    mRemote.transact(Stub.TRANSACTION_success, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }

            @Override
            public void fail(com.sankuai.meituan.multiprocess.IPCResult ipcResult) throws android.os.RemoteException
            {
                Object[] clArr = {ipcResult};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 3469984)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 3469984);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((ipcResult!=null)) {
                        _data.writeInt(1);
                        ipcResult.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Same layout as success, sent under the fail code so that the receiver's fail
                    // runs.
                    mRemote.transact(Stub.TRANSACTION_fail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }

        }

    }

    /**
     * Runs on the receiving side when the operation succeeded. ipcResult is null when the sender
     * passed null.
     */
    public void success(com.sankuai.meituan.multiprocess.IPCResult ipcResult) throws android.os.RemoteException;

    /**
     * Runs on the receiving side when the operation failed. Null handling is the same as for
     * success.
     */
    public void fail(com.sankuai.meituan.multiprocess.IPCResult ipcResult) throws android.os.RemoteException;

}
