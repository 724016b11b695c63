/*
 * Shares one open file between processes over Binder. The owning process subclasses Stub and
 * answers three requests: return the file as an android.os.ParcelFileDescriptor, report its length
 * as an int, and release it. Other processes call through a Proxy obtained from asInterface;
 * within the owner's process, asInterface returns the Stub directly. getShareFile and fileLength
 * block and read an exception marker before their value, while release is one-way with no reply.
 * The wire layout matches the SharedMemory variant in the same package, except that a descriptor
 * travels in place of a SharedMemory.
 */
package com.sankuai.meituan.multiprocess;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IMCMemoryFileDescriptor extends android.os.IInterface
{    public abstract static class Stub extends android.os.Binder implements com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor
    {
        /**
         * Interface token. Proxy writes it first in every request, and enforceInterface checks it
         * before a call is served. Both sides must hold the identical string.
         */
        public static final java.lang.String DESCRIPTOR = "com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor";

        /**
         * Numbering shared by both sides: getShareFile is +0, fileLength is +1 and release is +2.
         * Changing it on only one side routes requests to the wrong method.
         */
        public static final int TRANSACTION_getShareFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_fileLength = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        /**
         * Static hook that each Stub method passes to PatchProxy.isSupport along with its own
         * number. When isSupport accepts, accessDispatch's result is used and the body is skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
        * Cast an IBinder object into an com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor interface,
        * generating a proxy if needed.
        */
        public static com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor asInterface(android.os.IBinder obj)
        {
            com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor res = null;
            Object[] clArr = {obj};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, null, changeQuickRedirect, 6642186)) {
                return (com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor) PatchProxy.accessDispatch(clArr, null, changeQuickRedirect, 6642186);
            }
            // Null in gives null out; no Proxy is built around a missing binder.
            if((obj==null))
            {
                return(null);
            }
            // In the owner's own process, queryLocalInterface returns the attached Stub, so calls
            // bypass Parcels entirely.
            android.os.IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor)))
            {
                return((com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor)iin);
            }
            else
            {
                // The binder belongs to another process, so calls are wrapped as transactions.
                res = new com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor.Stub.Proxy(obj);
            }
            return res;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            // The Stub acts as its own Binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            Object[] clArr = {Integer.valueOf(code),data,reply,Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 4336883)) {
                return (boolean) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 4336883);
            }
            switch(code)
            {
                case TRANSACTION_getShareFile:
                {
                    // Throws before touching the owner's state if the caller's token differs.
                    data.enforceInterface(DESCRIPTOR);
                    // If the owner's getShareFile throws, onTransact exits before writeNoException
                    // is written.
                    android.os.ParcelFileDescriptor _result=this.getShareFile();
                    // Writes the no-exception marker that Proxy's readException expects to find
                    // first.
                    reply.writeNoException();
                    if((_result!=null))
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this as a return value. The platform
                        // documents that a ParcelFileDescriptor written with this flag is closed
                        // after its copy goes into the Parcel, so the owner's object is closed
                        // once it has been sent.
                        _result.writeToParcel(reply,android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        // Flag 0 alone encodes null. Proxy reads the flag and returns null without
                        // parsing anything.
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_fileLength:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result=this.fileLength();
                    reply.writeNoException();
                    // The int comes right after the marker. For example, an owner returning 1024
                    // gives the reply [marker, 1024], and Proxy returns 1024.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_release:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The one-way release comes with a null reply Parcel, so nothing is written
                    // back.
                    this.release();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                {
                    // Replies to the platform's descriptor query with the token string.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                // Codes not defined here are handled by Binder's default implementation.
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
            if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 3732751)) {
                PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 3732751);
                return;
            }
            // Attaches this object under DESCRIPTOR so that asInterface can find it locally.
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * Client side for callers outside the owner's process. It turns each method into a
         * transaction on mRemote.
         */
        private static class Proxy implements com.sankuai.meituan.multiprocess.IMCMemoryFileDescriptor
        {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Owner's binder, which asBinder also returns.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote)
            {
                Object[] clArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 16158427)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 16158427);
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
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 819695)) {
                    return (int) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 819695);
                }
                // Request and reply Parcels are taken from the pool and both recycled in finally,
                // including when transact or readException throws.
                android.os.Parcel _data=android.os.Parcel.obtain();
                android.os.Parcel _reply=android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call, so the thread blocks until the owner has
                    // filled _reply.
                    mRemote.transact(Stub.TRANSACTION_fileLength,_data,_reply,0);
                    // Rethrows here any exception the owner wrote into the reply. Otherwise it
                    // steps over the marker so that readInt lands on the length.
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
            public android.os.ParcelFileDescriptor getShareFile() throws android.os.RemoteException
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 15659316)) {
                    return (android.os.ParcelFileDescriptor) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 15659316);
                }
                android.os.Parcel _data=android.os.Parcel.obtain();
                android.os.Parcel _reply=android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A blocking call like fileLength. Its reply carries a flag and, when the flag
                    // is nonzero, a descriptor.
                    mRemote.transact(Stub.TRANSACTION_getShareFile,_data,_reply,0);
                    _reply.readException();
                    android.os.ParcelFileDescriptor _result;
                    // Nonzero means a descriptor follows, rebuilt as a new ParcelFileDescriptor in
                    // this process. Zero means the owner returned null.
                    if((0!=_reply.readInt()))
                    {
                        _result=android.os.ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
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
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 5738395)) {
                    PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 5738395);
                    return;
                }
                android.os.Parcel _data=android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One-way with a null reply: this returns without waiting for the owner, and
                    // any exception on the owner's side is not delivered here.
                    mRemote.transact(Stub.TRANSACTION_release,_data,null,android.os.IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            /**
             * Answers locally with the token; no transaction is made.
             */
            public java.lang.String getInterfaceDescriptor()
            {
                Object[] clArr = {};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 9824403)) {
                    return (java.lang.String) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 9824403);
                }
                return DESCRIPTOR;
            }
        }
    }

    /**
     * The shared file as a descriptor, or null. Through Proxy, the caller gets a fresh descriptor
     * received in its own process.
     */
    public android.os.ParcelFileDescriptor getShareFile() throws android.os.RemoteException;

    /**
     * File length reported by the owner, as an int.
     */
    public int fileLength() throws android.os.RemoteException;

    /**
     * Tells the owner to release the file. Through Proxy it is one-way and returns before the
     * owner has acted.
     */
    public void release() throws android.os.RemoteException;

}
