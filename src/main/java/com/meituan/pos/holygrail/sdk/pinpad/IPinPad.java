/*
 * Defines a PIN pad service contract and the Binder code that carries its calls between processes.
 * A caller gets an IPinPad from Stub.asInterface. It returns the service object itself when that
 * object lives in the same process, and otherwise wraps the remote binder in Proxy. Each Proxy
 * method writes the interface token and its arguments into pooled Parcels, sends them with a fixed
 * transaction code, rethrows any remote exception and reads the results back. Stub.onTransact on
 * the service side reads the same fields in the same order, calls the concrete implementation and
 * writes the status and output objects. Every method and constructor first asks the patch hook
 * whether a replacement is installed and, if so, runs that instead of its body.
 */
package com.meituan.pos.holygrail.sdk.pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.pos.holygrail.sdk.data.BytesValue;
import com.meituan.pos.holygrail.sdk.emv.data.CAPKey;
import com.meituan.pos.holygrail.sdk.emv.data.OfflinePinVerifyResult;
import com.meituan.pos.holygrail.sdk.pinpad.data.TusnInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Most operations return an int status produced by the service. Several also fill a
 * caller-supplied holder (BytesValue, TusnInfo, OfflinePinVerifyResult) or array in place, so
 * callers going through Proxy must pass a non-null holder where output is expected.
 */
public interface IPinPad extends IInterface {
    int calMac(Bundle bundle, BytesValue bytesValue) throws RemoteException;

    int display(String text1, String text2) throws RemoteException;

    int encryptByTdk(int keyIndex, int mode, byte[] data, BytesValue bytesValue) throws RemoteException;

    /**
     * Fills buffer in place with bytes from the service and returns a status. The buffer's length
     * alone sets how many bytes are requested.
     */
    int getRandom(byte[] buffer) throws RemoteException;

    int getTusnInfo(byte[] data, TusnInfo tusnInfo) throws RemoteException;

    /**
     * Results of PIN entry come back only through the listener's binder, not through a return
     * value; stopInputPin is the matching call to end it.
     */
    void inputPin(Bundle bundle, InputPinListener listener) throws RemoteException;

    /**
     * Returns a plain boolean rather than a status code, sent over the wire as 1 or 0.
     */
    boolean isKeyExists(int keyIndex) throws RemoteException;

    int loadEncryptMainKey(int keyIndex, int tekIndex, byte[] keyData, byte[] checkValue) throws RemoteException;

    int loadMainKey(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;

    int loadTEK(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;

    int loadTWK(int keyType, int mainKeyIndex, int workKeyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;

    int loadWorkKey(int keyType, int mainKeyIndex, int workKeyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;

    void setKeyAlgorithm(int algorithm) throws RemoteException;

    void setKeyFormat(int format) throws RemoteException;

    void stopInputPin() throws RemoteException;

    /**
     * result is both input and output: its contents are sent to the service and the updated copy
     * is read back into the same object.
     */
    int verifyOfflinePin(int mode, byte[] data, CAPKey capKey, OfflinePinVerifyResult result) throws RemoteException;

    /**
     * Service-side base class. A concrete PIN pad service extends it and implements the IPinPad
     * methods, and Stub turns incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IPinPad {
        /**
         * Interface token written at the head of every request and checked by enforceInterface on
         * receipt. Both sides must use the identical string or every call fails that check.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.pinpad.IPinPad";
        /**
         * Transaction codes tell onTransact which method a request is for. Proxy sends the same
         * numbers as literals, so changing one here means changing the matching transact call too.
         * All of them sit in the user range starting at 1 (FIRST_CALL_TRANSACTION), away from
         * Binder's reserved codes such as INTERFACE_TRANSACTION.
         */
        public static final int TRANSACTION_calMac = 11;
        public static final int TRANSACTION_display = 16;
        public static final int TRANSACTION_encryptByTdk = 12;
        public static final int TRANSACTION_getRandom = 13;
        public static final int TRANSACTION_getTusnInfo = 14;
        public static final int TRANSACTION_inputPin = 1;
        public static final int TRANSACTION_isKeyExists = 5;
        public static final int TRANSACTION_loadEncryptMainKey = 7;
        public static final int TRANSACTION_loadMainKey = 8;
        public static final int TRANSACTION_loadTEK = 6;
        public static final int TRANSACTION_loadTWK = 10;
        public static final int TRANSACTION_loadWorkKey = 9;
        public static final int TRANSACTION_setKeyAlgorithm = 3;
        public static final int TRANSACTION_setKeyFormat = 4;
        public static final int TRANSACTION_stopInputPin = 2;
        public static final int TRANSACTION_verifyOfflinePin = 15;
        // Robust hot-patch hook, checked at the start of each method.
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Client-side implementation used when the service is in another process. Each call is
         * packed into a Parcel and sent through mRemote with flag 0, so the caller blocks until
         * the service's reply arrives.
         */
        private static class Proxy implements IPinPad {

            /**
             * Separate patch hook for Proxy's own methods, independent of the one on Stub.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Binder every transaction goes through. It is set in the constructor and returned by
             * asBinder, so the Proxy identifies itself as that remote binder.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = new Object[]{remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                // When the hook reports a patch for this constructor, the patch runs in place of
                // the assignment below.
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4231946)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4231946);
                    return;
                }
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token the requests carry, which can be compared with what the
             * service answers to INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13651151)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13651151);
                }
                return Stub.DESCRIPTOR;
            }

            /**
             * Every Proxy method follows this pattern. It obtains request and reply from the
             * Parcel pool, writes the token and then the arguments, and transacts with the
             * method's code. It calls readException before reading anything else. Both parcels are
             * recycled in finally, so they return to the pool even when transact or readException
             * throws.
             */
            @Override
            public void setKeyAlgorithm(int algorithm) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(algorithm)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2838377)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2838377);
                    return;
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(algorithm);
                    // Code 3 matches TRANSACTION_setKeyAlgorithm. Flag 0 makes this a two-way call
                    // that waits for the reply.
                    this.mRemote.transact(3, request, reply, 0);
                    // Rethrows an exception the service side wrote with writeException. On success
                    // it consumes the marker from writeNoException, which is why it must come
                    // before any result is read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Same single-int request as setKeyAlgorithm, sent with code 4. Nothing is read back
             * beyond the exception marker.
             */
            @Override
            public void setKeyFormat(int format) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(format)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9559149)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9559149);
                    return;
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(format);
                    this.mRemote.transact(4, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Booleans travel as ints. The service writes 1 or 0 and any nonzero value counts as
             * true, so a reply of 1 yields true and 0 leaves exists false.
             */
            @Override
            public boolean isKeyExists(int keyIndex) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyIndex)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                boolean exists = false;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3753707)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3753707)).booleanValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyIndex);
                    this.mRemote.transact(5, request, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        exists = true;
                    }
                    return exists;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Arguments go out as int, byte array, byte array. onTransact reads them with readInt
             * and then two createByteArray calls, so reordering either side would swap keyData and
             * checkValue without any error.
             */
            @Override
            public int loadTEK(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyIndex), keyData, checkValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5366381)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5366381)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyIndex);
                    // writeByteArray encodes a null array as length -1, and createByteArray turns
                    // that back into null, so null keyData or checkValue reaches the service as
                    // null.
                    request.writeByteArray(keyData);
                    request.writeByteArray(checkValue);
                    this.mRemote.transact(6, request, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Request layout is keyIndex, tekIndex, keyData, checkValue, matching the two readInt
             * calls before the two createByteArray calls in onTransact. The reply carries only the
             * status int.
             */
            @Override
            public int loadEncryptMainKey(int keyIndex, int tekIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyIndex), new Integer(tekIndex), keyData, checkValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14547087)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14547087)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyIndex);
                    request.writeInt(tekIndex);
                    request.writeByteArray(keyData);
                    request.writeByteArray(checkValue);
                    this.mRemote.transact(7, request, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Same layout as loadTEK but sent with code 8, so the service tells the two apart only
             * by transaction code.
             */
            @Override
            public int loadMainKey(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyIndex), keyData, checkValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8978376)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8978376)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyIndex);
                    request.writeByteArray(keyData);
                    request.writeByteArray(checkValue);
                    this.mRemote.transact(8, request, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Three ints then two arrays, read back by three readInt and two createByteArray
             * calls. The reply holds just the status.
             */
            @Override
            public int loadWorkKey(int keyType, int mainKeyIndex, int workKeyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyType), new Integer(mainKeyIndex), new Integer(workKeyIndex), keyData, checkValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4245154)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4245154)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyType);
                    request.writeInt(mainKeyIndex);
                    request.writeInt(workKeyIndex);
                    request.writeByteArray(keyData);
                    request.writeByteArray(checkValue);
                    this.mRemote.transact(9, request, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Byte-for-byte the same request layout as loadWorkKey; code 10 instead of 9 is the
             * only difference the service sees.
             */
            @Override
            public int loadTWK(int keyType, int mainKeyIndex, int workKeyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyType), new Integer(mainKeyIndex), new Integer(workKeyIndex), keyData, checkValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15671188)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15671188)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyType);
                    request.writeInt(mainKeyIndex);
                    request.writeInt(workKeyIndex);
                    request.writeByteArray(keyData);
                    request.writeByteArray(checkValue);
                    this.mRemote.transact(10, request, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Input is a Bundle and output is a BytesValue filled in place. The reply holds the
             * status, then a presence flag, then the BytesValue fields, which readFromParcel
             * copies into the caller's object.
             */
            @Override
            public int calMac(Bundle bundle, BytesValue bytesValue) throws RemoteException {
                Object[] objArr = new Object[]{bundle, bytesValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 541931)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 541931)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A leading 1 or 0 tells onTransact whether a Bundle follows, since a null
                    // Bundle has no writeToParcel to call. onTransact reads the flag and passes
                    // null when it is 0.
                    if (bundle != null) {
                        request.writeInt(1);
                        bundle.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    this.mRemote.transact(11, request, reply, 0);
                    reply.readException();
                    // The status must be read before the presence flag because onTransact writes
                    // it first.
                    int readInt = reply.readInt();
                    // The Stub side always writes 1 here, so through Stub the caller's bytesValue
                    // is always overwritten with the service's output.
                    if (reply.readInt() != 0) {
                        bytesValue.readFromParcel(reply);
                    }
                    return readInt;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Sends keyIndex, mode and data. The output returns as in calMac: status, presence
             * flag, then BytesValue fields read into the caller's holder.
             */
            @Override
            public int encryptByTdk(int keyIndex, int mode, byte[] data, BytesValue bytesValue) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(keyIndex), new Integer(mode), data, bytesValue};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14549192)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14549192)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(keyIndex);
                    request.writeInt(mode);
                    request.writeByteArray(data);
                    this.mRemote.transact(12, request, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    if (reply.readInt() != 0) {
                        bytesValue.readFromParcel(reply);
                    }
                    return readInt;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Only the buffer's length is sent, never its contents. The service allocates an array
             * of that size, fills it and returns it, and readByteArray copies it into the caller's
             * buffer. For example, an 8-byte buffer sends 8, the service fills a new byte[8], and
             * those 8 bytes overwrite the caller's buffer.
             */
            @Override
            public int getRandom(byte[] buffer) throws RemoteException {
                Object[] objArr = new Object[]{buffer};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3689680)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3689680)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    // -1 marks a null buffer. onTransact allocates only for lengths of 0 or more
                    // and otherwise calls getRandom with null.
                    if (buffer == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(buffer.length);
                    }
                    this.mRemote.transact(13, request, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    // readByteArray copies into the existing array and throws a RuntimeException
                    // when the returned length differs from buffer.length. The service must
                    // therefore send back an array of the requested size.
                    reply.readByteArray(buffer);
                    return readInt;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * data is input only. The TusnInfo holder is never sent; it is filled from the reply
             * after the status int and a presence flag, which Stub always sets to 1.
             */
            @Override
            public int getTusnInfo(byte[] data, TusnInfo tusnInfo) throws RemoteException {
                Object[] objArr = new Object[]{data, tusnInfo};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12114293)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12114293)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeByteArray(data);
                    this.mRemote.transact(14, request, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    if (reply.readInt() != 0) {
                        tusnInfo.readFromParcel(reply);
                    }
                    return readInt;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * result is an in-out argument. It is written into the request, the service may change
             * it, and the updated copy is read back into the same object.
             */
            @Override
            public int verifyOfflinePin(int mode, byte[] data, CAPKey capKey, OfflinePinVerifyResult result) throws RemoteException {
                Object[] objArr = new Object[]{new Integer(mode), data, capKey, result};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11670102)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11670102)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeInt(mode);
                    request.writeByteArray(data);
                    // capKey and result each get their own presence flag, so either may be null in
                    // the request. onTransact reads the two flags in this order.
                    if (capKey != null) {
                        request.writeInt(1);
                        capKey.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    if (result != null) {
                        request.writeInt(1);
                        result.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    this.mRemote.transact(15, request, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    // The flag is nonzero only when the service side received a non-null result,
                    // because onTransact writes 0 when verifyResult was null. In the zero case the
                    // caller's result is left as it was.
                    if (reply.readInt() != 0) {
                        result.readFromParcel(reply);
                    }
                    return readInt;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Both strings go through writeString, which accepts null, so either text may be null
             * and arrives as null from readString on the service side.
             */
            @Override
            public int display(String text1, String text2) throws RemoteException {
                Object[] objArr = new Object[]{text1, text2};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 137040)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 137040)).intValue();
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    request.writeString(text1);
                    request.writeString(text2);
                    this.mRemote.transact(16, request, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * The listener is sent as a binder so the service can call it back across the process
             * boundary.
             */
            @Override
            public void inputPin(Bundle bundle, InputPinListener listener) throws RemoteException {
                Object[] objArr = new Object[]{bundle, listener};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7146277)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7146277);
                    return;
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (bundle != null) {
                        request.writeInt(1);
                        bundle.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    // A null listener becomes a null binder in the request.
                    IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }
                    // writeStrongBinder passes a live reference rather than a copy, so calls the
                    // service makes on it reach the caller's listener object.
                    request.writeStrongBinder(listenerBinder);
                    this.mRemote.transact(1, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Carries only the interface token. Code 2 selects the stop branch in onTransact.
             */
            @Override
            public void stopInputPin() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 595303)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 595303);
                    return;
                }
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(2, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface on this
         * binder returns the object itself. That is what lets asInterface skip the Proxy within
         * the same process.
         */
        public Stub() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            // If a patch takes over the constructor, attachInterface is not called, and
            // queryLocalInterface then finds no local object for this binder.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1018087)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1018087);
            } else {
                attachInterface(this, DESCRIPTOR);
            }
        }

        /**
         * The Stub is itself the Binder, so it returns itself.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Entry point for callers holding a binder for this service. Null stays null. A binder
         * owned by this process yields its IPinPad directly, so calls are plain method calls
         * without parceling. Any other binder is wrapped in a new Proxy.
         */
        public static IPinPad asInterface(IBinder iBinder) {
            Object[] objArr = new Object[]{iBinder};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            // This is a static method with no instance, so null is passed to the patch hook as the
            // receiver.
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14573309)) {
                return (IPinPad) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14573309);
            } else if (iBinder == null) {
                return null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // The instanceof check means a local interface registered under this descriptor
                // that is not an IPinPad is treated like a remote binder and wrapped.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof IPinPad)) {
                    return new Proxy(iBinder);
                }
                return (IPinPad) queryLocalInterface;
            }
        }

        /**
         * Runs in the service process for each incoming request. Every branch checks the token and
         * reads arguments in exactly the order the Proxy wrote them. It then calls the
         * implementation and writes writeNoException followed by the results, which the Proxy
         * reads back in that same order.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = new Object[]{new Integer(code), data, reply, new Integer(flags)};
            ChangeQuickRedirect changeQuickRedirect = Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16621049)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16621049)).booleanValue();
            }
            // INTERFACE_TRANSACTION is Binder's built-in query for the descriptor and carries no
            // token, so it is answered before the switch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_inputPin: {
                    // enforceInterface throws SecurityException when the token is missing or
                    // differs from DESCRIPTOR, so a request meant for another interface never
                    // reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int mirrors the Proxy's presence flag: 0 means the caller passed
                    // a null Bundle.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    inputPin(bundle, InputPinListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopInputPin:
                    data.enforceInterface(DESCRIPTOR);
                    stopInputPin();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setKeyAlgorithm:
                    data.enforceInterface(DESCRIPTOR);
                    setKeyAlgorithm(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setKeyFormat:
                    data.enforceInterface(DESCRIPTOR);
                    setKeyFormat(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isKeyExists: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean becomes 1 or 0, matching the Proxy's nonzero test.
                    int keyExists = isKeyExists(data.readInt()) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(keyExists);
                    return true;
                }
                case TRANSACTION_loadTEK: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so these reads consume keyIndex,
                    // keyData and checkValue in the order the Proxy wrote them.
                    int result = loadTEK(data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_loadEncryptMainKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = loadEncryptMainKey(data.readInt(), data.readInt(),
                            data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_loadMainKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = loadMainKey(data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_loadWorkKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = loadWorkKey(data.readInt(), data.readInt(), data.readInt(),
                            data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_loadTWK: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = loadTWK(data.readInt(), data.readInt(), data.readInt(),
                            data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_calMac: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // A fresh BytesValue receives the output. The caller's holder is never sent,
                    // and its new contents reach the caller only through this reply.
                    BytesValue bytesValue = new BytesValue();
                    int result = calMac(bundle, bytesValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The presence flag is always 1 here. Flag 1 passed to writeToParcel is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
                    // value.
                    reply.writeInt(1);
                    bytesValue.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_encryptByTdk: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyIndex = data.readInt();
                    int mode = data.readInt();
                    byte[] input = data.createByteArray();
                    BytesValue bytesValue = new BytesValue();
                    int result = encryptByTdk(keyIndex, mode, input, bytesValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    bytesValue.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] buffer = null;
                    // Only a length arrives. A negative value means the caller passed null, so
                    // buffer stays null; a length of 0 gives an empty array.
                    int length = data.readInt();
                    if (length >= 0) {
                        buffer = new byte[length];
                    }
                    int result = getRandom(buffer);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The filled array goes back whole, and the Proxy copies it into the caller's
                    // buffer with readByteArray.
                    reply.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_getTusnInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] input = data.createByteArray();
                    // As with BytesValue, a new TusnInfo is filled by the implementation and
                    // always returned after presence flag 1.
                    TusnInfo tusnInfo = new TusnInfo();
                    int result = getTusnInfo(input, tusnInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    tusnInfo.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_verifyOfflinePin: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    byte[] input = data.createByteArray();
                    CAPKey capKey = data.readInt() != 0 ? CAPKey.CREATOR.createFromParcel(data) : null;
                    OfflinePinVerifyResult verifyResult = null;
                    // The second flag says whether the caller sent a result object. If it did, the
                    // implementation receives that copy and may update it.
                    if (data.readInt() != 0) {
                        verifyResult = OfflinePinVerifyResult.CREATOR.createFromParcel(data);
                    }
                    int result = verifyOfflinePin(mode, input, capKey, verifyResult);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // A result is echoed back only if one came in. Otherwise 0 is written, so the
                    // Proxy leaves the caller's object untouched.
                    if (verifyResult != null) {
                        reply.writeInt(1);
                        verifyResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_display: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two readString calls run in argument order, giving text1 then text2.
                    int result = display(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Unknown codes go to Binder's own onTransact, which handles its reserved codes
                // and returns false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
