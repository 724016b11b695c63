/*
 * Carries EMV transaction callbacks between processes over Android Binder, with one interface, a
 * receiving Stub and a sending Proxy. A caller holding an IBinder gets an EMVHandler from
 * Stub.asInterface. That is either the local Stub itself or a Proxy that packs each call into a
 * Parcel and sends it with transact. On the receiving side, Stub.onTransact unpacks the Parcel and
 * calls the same-named method that a Stub subclass implements. Both ends depend on the shared
 * DESCRIPTOR, the TRANSACTION_ codes and the exact order in which arguments are written and read.
 * Every Stub and Proxy method that has a body first asks PatchProxy whether to hand the call to
 * PatchProxy.accessDispatch instead.
 */
package com.meituan.pos.holygrail.sdk.emv;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Seven of the eight methods only deliver their arguments and return nothing. onVerifyOfflinePin
 * also returns a result by filling its last argument. Through a Proxy, any of them can throw
 * RemoteException when the Binder call fails.
 */
public interface EMVHandler extends android.os.IInterface {
    /**
     * 请求输入金额
     */
    public void onRequestAmount() throws android.os.RemoteException;

    /**
     * 应用选择
     * @param appList 候选App 列表
     */
    public void onAppSelect(java.util.List<com.meituan.pos.holygrail.sdk.emv.data.CandidateAIDInfo> appList) throws android.os.RemoteException;

    /**
     * 应用确认
     * @param aidInfo 选择的应用信息
     */
    public void onFinalSelect(com.meituan.pos.holygrail.sdk.emv.data.FinalAIDInfo aidInfo) throws android.os.RemoteException;

    /**
     * 读记录
     * @param recordData 卡片记录数据
     */
    public void onReadRecord(com.meituan.pos.holygrail.sdk.emv.data.RecordData recordData) throws android.os.RemoteException;

    /**
     * 持卡人验证
     * @param cardHolder 数据
     */
    public void onCardHolderVerify(com.meituan.pos.holygrail.sdk.emv.data.CVMData cardHolder) throws android.os.RemoteException;

    /**
     * 联机交易
     */
    public void onOnlineProcess() throws android.os.RemoteException;

    /**
     * 交易流程结束
     * @param retCode 返回码
     */
    public void onEndProcess(int retCode) throws android.os.RemoteException;

    /**
     * 离线密码验证，验证结果写入 outputString
     */
    public void onVerifyOfflinePin(int capdu, byte[] rapdu, com.meituan.pos.holygrail.sdk.emv.data.CAPKey capkey, com.meituan.pos.holygrail.sdk.emv.data.OfflinePinVerifyResult outputString) throws android.os.RemoteException;

    /**
     * Receiving end: a subclass implements the eight callbacks, and this class turns incoming
     * transactions into calls on them.
     */
    public static abstract class Stub extends android.os.Binder implements com.meituan.pos.holygrail.sdk.emv.EMVHandler {
        /**
         * Written as the interface token by the Proxy and checked by enforceInterface here, so
         * both processes must use this exact string.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.emv.EMVHandler";

        /**
         * Static and shared by all Stub instances. It is passed to each PatchProxy.isSupport check
         * in Stub, and a method runs its own body only when that check returns false.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The Stub is itself the Binder object, so it returns itself.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // When the check succeeds, the constructor returns before attachInterface runs.
            Object[] patchArgs = new Object[0];
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 9299444)) {
                PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 9299444);
                return;
            }
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns this
            // same object and asInterface can skip the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.meituan.pos.holygrail.sdk.emv.EMVHandler interface,
         * generating a proxy if needed.
         */
        public static com.meituan.pos.holygrail.sdk.emv.EMVHandler asInterface(android.os.IBinder obj) {
            // When the check succeeds, the value from accessDispatch is cast and returned in place
            // of the lookup below.
            Object[] patchArgs = {obj};
            if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 13792809)) {
                return (com.meituan.pos.holygrail.sdk.emv.EMVHandler) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 13792809);
            }
            // A null binder gives a null handler, so callers must check the result.
            if ((obj==null)) {
                return null;
            }
            // Same-process case: the local Stub is returned directly, so calls become plain Java
            // calls with no parceling and the arguments are passed as the same object references.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.meituan.pos.holygrail.sdk.emv.EMVHandler))) {
                return ((com.meituan.pos.holygrail.sdk.emv.EMVHandler)iin);
            }
            // Remote case: each method call on the returned Proxy becomes one transact on obj.
            return new com.meituan.pos.holygrail.sdk.emv.EMVHandler.Stub.Proxy(obj);
        }

        /**
         * Entry point for every incoming call, with code picking the method and data holding the
         * arguments in the order the Proxy wrote them.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            Object[] patchArgs = {code, data, reply, flags};
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2782977)) {
                return (Boolean) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2782977);
            }
            // Returning true tells Binder the code was handled and reply is complete.
            switch (code) {
                // Descriptor query from the framework, answered without an interface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRequestAmount: {
                    // Reads and checks the token the Proxy wrote first; a mismatch throws
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.onRequestAmount();
                    // Tells the Proxy's readException that the call finished without error.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.meituan.pos.holygrail.sdk.emv.data.CandidateAIDInfo> appList;
                    // Counterpart of writeTypedList in the Proxy; it rebuilds the list entry by
                    // entry with the CandidateAIDInfo creator, and a null list written there comes
                    // back as null.
                    appList = data.createTypedArrayList(com.meituan.pos.holygrail.sdk.emv.data.CandidateAIDInfo.CREATOR);
                    this.onAppSelect(appList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFinalSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    com.meituan.pos.holygrail.sdk.emv.data.FinalAIDInfo aidInfo;
                    // A leading int marks whether the Proxy sent an object: 0 means the caller
                    // passed null, and any other value means the object's fields follow.
                    if ((0!=data.readInt())) {
                        aidInfo = com.meituan.pos.holygrail.sdk.emv.data.FinalAIDInfo.CREATOR.createFromParcel(data);
                    } else {
                        aidInfo = null;
                    }
                    this.onFinalSelect(aidInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReadRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    com.meituan.pos.holygrail.sdk.emv.data.RecordData recordData;
                    // Same null marker as onFinalSelect; recordData may reach the implementation
                    // as null.
                    if ((0!=data.readInt())) {
                        recordData = com.meituan.pos.holygrail.sdk.emv.data.RecordData.CREATOR.createFromParcel(data);
                    } else {
                        recordData = null;
                    }
                    this.onReadRecord(recordData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardHolderVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    com.meituan.pos.holygrail.sdk.emv.data.CVMData cardHolder;
                    // Same null marker; the implementation must accept a null cardHolder.
                    if ((0!=data.readInt())) {
                        cardHolder = com.meituan.pos.holygrail.sdk.emv.data.CVMData.CREATOR.createFromParcel(data);
                    } else {
                        cardHolder = null;
                    }
                    this.onCardHolderVerify(cardHolder);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOnlineProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onOnlineProcess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEndProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    int retCode;
                    // The int is passed through unchanged.
                    retCode = data.readInt();
                    this.onEndProcess(retCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVerifyOfflinePin: {
                    data.enforceInterface(DESCRIPTOR);
                    int capdu;
                    // Reads must follow the Proxy's write order exactly: capdu int, then the rapdu
                    // byte array, then the capkey marker and object.
                    capdu = data.readInt();
                    byte[] rapdu;
                    // Returns null when the Proxy wrote a null array.
                    rapdu = data.createByteArray();
                    com.meituan.pos.holygrail.sdk.emv.data.CAPKey capkey;
                    // Same null marker as the other parcelable arguments, so capkey may be null.
                    if ((0!=data.readInt())) {
                        capkey = com.meituan.pos.holygrail.sdk.emv.data.CAPKey.CREATOR.createFromParcel(data);
                    } else {
                        capkey = null;
                    }
                    com.meituan.pos.holygrail.sdk.emv.data.OfflinePinVerifyResult outputString;
                    // Output-only argument: a fresh object is made here and nothing the caller put
                    // in its own outputString is sent. The implementation fills this copy.
                    outputString = new com.meituan.pos.holygrail.sdk.emv.data.OfflinePinVerifyResult();
                    this.onVerifyOfflinePin(capdu, rapdu, capkey, outputString);
                    reply.writeNoException();
                    // The marker 1 tells the Proxy a result follows. PARCELABLE_WRITE_RETURN_VALUE
                    // flags the write as a return value.
                    reply.writeInt(1);
                    outputString.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending end: each method writes the token and its arguments in the order Stub.onTransact
         * reads them, calls transact, and waits for the reply.
         */
        private static class Proxy implements com.meituan.pos.holygrail.sdk.emv.EMVHandler {
            /**
             * A separate static field from Stub's, checked by every Proxy method before it sends
             * anything.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Set once in the constructor; every call is sent through this binder.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                Object[] patchArgs = {remote};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 8961328)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 8961328);
                    return;
                }
                // When the check above succeeds, mRemote stays null.
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, not this Proxy.
                return mRemote;
            }

            /**
             * Answered locally from the constant, with no transaction.
             */
            public java.lang.String getInterfaceDescriptor() {
                Object[] patchArgs = new Object[0];
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 10343979)) {
                    return (String) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 10343979);
                }
                return DESCRIPTOR;
            }

            @Override
            public void onRequestAmount() throws android.os.RemoteException {
                Object[] patchArgs = new Object[0];
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2955208)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2955208);
                    return;
                }
                // Parcels come from Android's pool and must be returned with recycle.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first because enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a synchronous call that blocks until the remote onTransact
                    // has written its reply.
                    mRemote.transact(Stub.TRANSACTION_onRequestAmount, _data, _reply, 0);
                    // Rethrows in this process any exception the remote side recorded in the
                    // reply.
                    _reply.readException();
                }
                finally {
                    // Runs even when transact or readException throws, so both Parcels always go
                    // back to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAppSelect(java.util.List<com.meituan.pos.holygrail.sdk.emv.data.CandidateAIDInfo> appList) throws android.os.RemoteException {
                Object[] patchArgs = {appList};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 13568706)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 13568706);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the list with its entries for createTypedArrayList on the other side.
                    _data.writeTypedList(appList);
                    mRemote.transact(Stub.TRANSACTION_onAppSelect, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinalSelect(com.meituan.pos.holygrail.sdk.emv.data.FinalAIDInfo aidInfo) throws android.os.RemoteException {
                Object[] patchArgs = {aidInfo};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 5411657)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 5411657);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or 0 alone for null, matching the marker
                    // test in onTransact.
                    if ((aidInfo!=null)) {
                        _data.writeInt(1);
                        aidInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onFinalSelect, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadRecord(com.meituan.pos.holygrail.sdk.emv.data.RecordData recordData) throws android.os.RemoteException {
                Object[] patchArgs = {recordData};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 457366)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 457366);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null marker scheme as onFinalSelect.
                    if ((recordData!=null)) {
                        _data.writeInt(1);
                        recordData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onReadRecord, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCardHolderVerify(com.meituan.pos.holygrail.sdk.emv.data.CVMData cardHolder) throws android.os.RemoteException {
                Object[] patchArgs = {cardHolder};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 11471707)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 11471707);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null marker scheme as onFinalSelect.
                    if ((cardHolder!=null)) {
                        _data.writeInt(1);
                        cardHolder.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onCardHolderVerify, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOnlineProcess() throws android.os.RemoteException {
                Object[] patchArgs = new Object[0];
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 15046791)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 15046791);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the call only signals the remote side.
                    mRemote.transact(Stub.TRANSACTION_onOnlineProcess, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEndProcess(int retCode) throws android.os.RemoteException {
                Object[] patchArgs = {retCode};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 4792022)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 4792022);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a raw int with no marker because a primitive cannot be null.
                    _data.writeInt(retCode);
                    mRemote.transact(Stub.TRANSACTION_onEndProcess, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVerifyOfflinePin(int capdu, byte[] rapdu, com.meituan.pos.holygrail.sdk.emv.data.CAPKey capkey, com.meituan.pos.holygrail.sdk.emv.data.OfflinePinVerifyResult outputString) throws android.os.RemoteException {
                Object[] patchArgs = {capdu, rapdu, capkey, outputString};
                if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 38625)) {
                    PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 38625);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Write order must stay capdu, rapdu, capkey to match the reads in onTransact.
                    _data.writeInt(capdu);
                    _data.writeByteArray(rapdu);
                    // Only capkey gets a null marker; rapdu's null case is carried by
                    // writeByteArray itself.
                    if ((capkey!=null)) {
                        _data.writeInt(1);
                        capkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // outputString is not written, so only its result travels, in the reply.
                    mRemote.transact(Stub.TRANSACTION_onVerifyOfflinePin, _data, _reply, 0);
                    _reply.readException();
                    // The Stub always writes 1 here, so the remote result is copied into the
                    // caller's own object. outputString must therefore be non-null, and it holds
                    // the result once the method returns. For example, an empty object passed in
                    // comes back with the fields the remote implementation set.
                    if ((0!=_reply.readInt())) {
                        outputString.readFromParcel(_reply);
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes run from FIRST_CALL_TRANSACTION+0 to +7 in method order, with onEndProcess at +6
         * and onVerifyOfflinePin at +7. Stub and Proxy both read these constants, so inserting or
         * reordering an entry shifts the codes and breaks any peer that uses the old numbering.
         */
        public static final int TRANSACTION_onRequestAmount = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        public static final int TRANSACTION_onAppSelect = (android.os.IBinder.FIRST_CALL_TRANSACTION+1);
        public static final int TRANSACTION_onFinalSelect = (android.os.IBinder.FIRST_CALL_TRANSACTION+2);
        public static final int TRANSACTION_onReadRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION+3);
        public static final int TRANSACTION_onCardHolderVerify = (android.os.IBinder.FIRST_CALL_TRANSACTION+4);
        public static final int TRANSACTION_onOnlineProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION+5);
        public static final int TRANSACTION_onEndProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION+6);
        public static final int TRANSACTION_onVerifyOfflinePin = (android.os.IBinder.FIRST_CALL_TRANSACTION+7);
    }

}
