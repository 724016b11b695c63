/*
 * Defines a Binder IPC contract for switching a light on or off by an int ledId. Stub is the
 * service side: a subclass implements turnOn and turnOff, and onTransact checks the interface
 * token of each incoming Parcel, reads ledId and calls the method picked by the transaction code.
 * asInterface hands callers either the local Stub or a Proxy, which writes the token and ledId
 * into a Parcel and makes a blocking transact. Most methods first check PatchProxy and return a
 * patched result when a patch supports them.
 */
package com.meituan.pos.holygrail.sdk.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface ILED extends IInterface {

    public static abstract class Stub extends Binder implements ILED {


        public Stub() {


            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,9435721)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,9435721);return;}

            // Lets asInterface in this process return this object directly instead of building a
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILED asInterface(android.os.IBinder obj) {

            if(PatchProxy.isSupport(new Object[]{obj},null,changeQuickRedirect,7324353)){return (ILED)PatchProxy.accessDispatch(new Object[]{obj},null,changeQuickRedirect,7324353);}

            if ((obj == null)) {
                return null;
            }
            // Non-null only for a local Binder that attached DESCRIPTOR; calls to it skip
            // marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILED))) {
                return ((ILED) iin);
            }
            // Any other binder gets a Proxy, so each LED call becomes a cross-process transact.
            return new ILED.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Codes not matched below fall through to Binder.onTransact, which handles the framework's
         * own codes.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {

            if(PatchProxy.isSupport(new Object[]{new Integer(code),data,reply,new Integer(flags)},this,changeQuickRedirect,3303117)){return ((boolean)PatchProxy.accessDispatch(new Object[]{new Integer(code),data,reply,new Integer(flags)},this,changeQuickRedirect,3303117));}

            switch (code) {
                // Answers the descriptor query so a caller can learn which interface this binder
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_turnOn: {
                    // Rejects a Parcel whose leading token is not DESCRIPTOR before ledId is read.
                    data.enforceInterface(DESCRIPTOR);
                    int ledId = 0;
                    // No range check happens here; the value reaches turnOn exactly as the proxy
                    // wrote it.
                    ledId = data.readInt();
                    this.turnOn(ledId);
                    // An empty exception header tells the proxy's readException that the call
                    // succeeded.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_turnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int ledId = 0;
                    ledId = data.readInt();
                    this.turnOff(ledId);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper around a remote ILED binder; it keeps no state besides mRemote.
         */
        private static class Proxy implements ILED {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {

                if(PatchProxy.isSupport(new Object[]{remote},this,changeQuickRedirect,12944677)){PatchProxy.accessDispatch(new Object[]{remote},this,changeQuickRedirect,12944677);return;}

                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {

                if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,3068384)){return ((java.lang.String)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,3068384));}

                return DESCRIPTOR;
            }

            public void turnOn(int ledId) throws android.os.RemoteException {

                if(PatchProxy.isSupport(new Object[]{new Integer(ledId)},this,changeQuickRedirect,5431707)){PatchProxy.accessDispatch(new Object[]{new Integer(ledId)},this,changeQuickRedirect,5431707);return;}

                // Pooled Parcels, handed back in the finally block even when transact throws a
                // RemoteException.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ledId);
                    // Flags 0 make the call block until the service's turnOn has run and replied.
                    mRemote.transact(Stub.TRANSACTION_turnOn, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void turnOff(int ledId) throws android.os.RemoteException {

                if(PatchProxy.isSupport(new Object[]{new Integer(ledId)},this,changeQuickRedirect,13251912)){PatchProxy.accessDispatch(new Object[]{new Integer(ledId)},this,changeQuickRedirect,13251912);return;}

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as turnOn, token then ledId; only the transaction code differs.
                    data.writeInt(ledId);
                    mRemote.transact(Stub.TRANSACTION_turnOff, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Shadows Stub's hook inside Proxy, so Proxy methods are patched through this field.
             */
            public static ChangeQuickRedirect changeQuickRedirect;        }

        public static final java.lang.String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.led.ILED";
        /**
         * Both ends must use the same offsets from FIRST_CALL_TRANSACTION; changing one sends
         * calls to the wrong method or to the unknown-code fallback.
         */
        public static final int TRANSACTION_turnOn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_turnOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
        public static ChangeQuickRedirect changeQuickRedirect;    }
    public void turnOn(int ledId) throws android.os.RemoteException;

    public void turnOff(int ledId) throws android.os.RemoteException;
}
