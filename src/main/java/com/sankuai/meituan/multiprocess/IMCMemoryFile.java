/*
 * Gives other processes access to a block of shared memory held by one process, over Binder. The
 * owning process subclasses Stub and answers three requests: hand out the region as an
 * android.os.SharedMemory, report its length, and release it. Other processes obtain a Proxy
 * through asInterface; inside the owning process, asInterface returns the Stub itself.
 * getShareFile and fileLength block until the owner replies. Each reply holds an exception marker
 * followed by the value. release is one-way and has no reply, so the caller cannot tell when, or
 * whether, the release finished.
 */
package com.sankuai.meituan.multiprocess;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IMCMemoryFile extends android.os.IInterface
{    public abstract static class Stub extends android.os.Binder implements com.sankuai.meituan.multiprocess.IMCMemoryFile
    {
        /**
         * Token written into every request and checked by enforceInterface before each call is
         * served. A mismatch makes the platform reject the call.
         */
        public static final java.lang.String DESCRIPTOR = "com.sankuai.meituan.multiprocess.IMCMemoryFile";

        /**
         * getShareFile is +0, fileLength is +1 and release is +2. Proxy and Stub must use the same
         * numbering, or a request runs the wrong method.
         */
        public static final int TRANSACTION_getShareFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_fileLength = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        /**
         * Static hook passed to PatchProxy.isSupport at the top of each Stub method, together with
         * that method's number. When isSupport accepts, the body below is skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
        * Cast an IBinder object into an com.sankuai.meituan.multiprocess.IMCMemoryFile interface,
        * generating a proxy if needed.
        */
        public static com.sankuai.meituan.multiprocess.IMCMemoryFile asInterface(android.os.IBinder obj)
        {
            com.sankuai.meituan.multiprocess.IMCMemoryFile res = null;
            Object[] clArr = {obj};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, null, changeQuickRedirect, 13884501)) {
                return (com.sankuai.meituan.multiprocess.IMCMemoryFile) PatchProxy.accessDispatch(clArr, null, changeQuickRedirect, 13884501);
            }
            // A null binder gives back null instead of a Proxy.
            if((obj==null))
            {
                return(null);
            }
            // Finds the Stub registered by attachInterface when caller and owner share a process,
            // so calls go straight to the object.
            android.os.IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof com.sankuai.meituan.multiprocess.IMCMemoryFile)))
            {
                return((com.sankuai.meituan.multiprocess.IMCMemoryFile)iin);
            }
            else
            {
                // Otherwise the binder belongs to another process, and each call on the returned
                // Proxy turns into a transaction.
                res = new com.sankuai.meituan.multiprocess.IMCMemoryFile.Stub.Proxy(obj);
            }
            return res;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            // The Stub serves as its own Binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            Object[] clArr = {Integer.valueOf(code),data,reply,Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 116599)) {
                return (boolean) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 116599);
            }
            switch(code)
            {
                case TRANSACTION_getShareFile:
                {
                    // Checks the token before any work is done; on a mismatch the owner's method
                    // is never called.
                    data.enforceInterface(DESCRIPTOR);
                    // If the owner's getShareFile throws, control leaves onTransact before
                    // writeNoException, so no value is written by this code.
                    android.os.SharedMemory _result=this.getShareFile();
                    // Marks the reply as free of exceptions. Proxy's readException consumes this
                    // marker before it reads the value.
                    reply.writeNoException();
                    if((_result!=null))
                    {
                        // Flag 1 and then the SharedMemory. PARCELABLE_WRITE_RETURN_VALUE tells
                        // the object it is being written as a return value.
                        reply.writeInt(1);
                        _result.writeToParcel(reply,android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        // Flag 0 alone stands for null, and Proxy turns it back into null.
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_fileLength:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result=this.fileLength();
                    reply.writeNoException();
                    // The length follows the marker as a plain int. For example, an owner
                    // returning 4096 produces the reply [no-exception marker, 4096].
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_release:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Writes no reply, because Proxy sends release one-way with a null reply
                    // Parcel.
                    this.release();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                {
                    // Answers the platform's descriptor query with the token string.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                // Codes this interface does not define go to Binder's default handling.
                return(super.onTransact(code,data,reply,flags));
            }
        }

        /**
        * Construct the stub and attach it to the interface.
        */
        public Stub()
        {
            Object[] clArr = {};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 5815979)) {
                PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 5815979);
                return;
            }
            // Registers this object under DESCRIPTOR so that asInterface can find it in the same
            // process.
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * Client side, for use from processes other than the owner's. Every call goes through
         * mRemote.
         */
        private static class Proxy implements com.sankuai.meituan.multiprocess.IMCMemoryFile
        {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Owner's binder. asBinder also returns it.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote)
            {
                Object[] clArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 248509)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 248509);
                    return;
                }
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public int fileLength() throws android.os.RemoteException
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 7250508)) {
                    return (int) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 7250508);
                }
                // Two pooled Parcels, one for the request and one for the reply. The finally block
                // recycles both on every path.
                android.os.Parcel _data=android.os.Parcel.obtain();
                android.os.Parcel _reply=android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call: the thread waits until the owner's
                    // onTransact has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_fileLength,_data,_reply,0);
                    // Rethrows here any exception the owner recorded in the reply. Otherwise it
                    // steps past the no-exception marker, so the next read is the length.
                    _reply.readException();
                    int _result=_reply.readInt();
                    return(_result);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public android.os.SharedMemory getShareFile() throws android.os.RemoteException
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 1152172)) {
                    return (android.os.SharedMemory) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 1152172);
                }
                android.os.Parcel _data=android.os.Parcel.obtain();
                android.os.Parcel _reply=android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getShareFile,_data,_reply,0);
                    _reply.readException();
                    android.os.SharedMemory _result;
                    // Reads the flag written by Stub. Nonzero means a SharedMemory follows, and
                    // its CREATOR rebuilds it. Zero means the owner returned null.
                    if((0!=_reply.readInt()))
                    {
                        _result=android.os.SharedMemory.CREATOR.createFromParcel(_reply);
                    }
                    else
                    {
                        _result=null;
                    }
                    return(_result);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws android.os.RemoteException
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 11696683)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 11696683);
                    return;
                }
                android.os.Parcel _data=android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One-way with a null reply: this returns once the request is handed to the
                    // Binder driver, without waiting for the owner to finish releasing, and
                    // owner-side exceptions are not reported back.
                    mRemote.transact(Stub.TRANSACTION_release,_data,null,android.os.IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            /**
             * Returns the token string locally; no transaction is made.
             */
            public java.lang.String getInterfaceDescriptor()
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 6188828)) {
                    return (java.lang.String) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 6188828);
                }
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Returns the shared region, or null. Across processes, the caller receives its own
     * SharedMemory built from the reply.
     */
    public android.os.SharedMemory getShareFile() throws android.os.RemoteException;

    /**
     * Length reported by the owner, as an int.
     */
    public int fileLength() throws android.os.RemoteException;

    /**
     * Asks the owner to let go of the region. Through Proxy this is one-way, so it returns before
     * the owner has acted.
     */
    public void release() throws android.os.RemoteException;

}
