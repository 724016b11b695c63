/*
 * Defines a Binder interface for a contact IC card reader, together with its Stub and Proxy.
 * Through it a caller can search for a card with a callback, stop the search, power the card up
 * and down, check whether a card is present, and exchange APDU commands. Stub runs in the serving
 * process: onTransact decodes each call by its transaction code, invokes the implementation and
 * writes the reply. Proxy runs in the calling process: it marshals each method into a Parcel,
 * sends it with mRemote.transact and reads the result back. Both sides must agree on the codes and
 * on the order of every value written and read. powerUp and apduComm return extra data by filling
 * a caller-supplied argument from the reply.
 */
package com.meituan.pos.holygrail.sdk.iccard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.pos.holygrail.sdk.data.BytesValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Callers get an instance through Stub.asInterface. Each method can throw RemoteException when the
 * implementation lives in another process and the call cannot be delivered.
 */
public interface IICCardReader extends IInterface {
    /**
     * 寻IC卡
     *
     * @param params           寻卡参数
     * @param onCardInfoGetter 插卡回调
     * @throws RemoteException
     */
    void searchCard(Bundle params, OnCardInsertListener onCardInfoGetter) throws RemoteException;

    /**
     * 停止寻卡
     *
     * @throws RemoteException
     */
    void stopSearch() throws RemoteException;

    /**
     * 卡片上电
     *
     * @param cardSlot 卡槽
     * @param params   上电返回数据
     * @return 结果码
     * @throws RemoteException
     */
    int powerUp(int cardSlot, Bundle params) throws RemoteException;

    /**
     * 卡片下电
     *
     * @return 结果码
     * @throws RemoteException
     */
    int powerDown() throws RemoteException;

    /**
     * 判断卡是否在卡座
     *
     * @return TRUE  在卡座里 FALSE 没在卡座里
     * @throws RemoteException
     */
    boolean isExist() throws RemoteException;

    /**
     * 接触卡指令交换
     *
     * @param apduCmdReq APDU请求
     * @param apduCmdRsp APDU响应
     * @return 通讯结果
     */
    int apduComm(byte[] apduCmdReq, BytesValue apduCmdRsp) throws RemoteException;

    /**
     * Server-side base class: a concrete reader extends it and implements the six methods, and the
     * Binder framework delivers each incoming call to onTransact.
     */
    abstract class Stub extends Binder implements IICCardReader {
        /**
         * The token that Proxy writes first in every request and that onTransact checks with
         * enforceInterface. Changing it on one side only makes every call fail that check.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.iccard.IICCardReader";
        /**
         * The codes count up from FIRST_CALL_TRANSACTION, which is 1, so searchCard is 1 and
         * apduComm is 6. Reordering or inserting a code changes the protocol for any client built
         * against the old values.
         */
        public static final int TRANSACTION_searchCard = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_stopSearch = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_powerUp = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_powerDown = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_isExist = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_apduComm = (IBinder.FIRST_CALL_TRANSACTION + 5);
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IICCardReader.Stub.changeQuickRedirect;
            // The patch check runs before attachInterface, so a patched constructor that returns
            // early leaves the Stub unregistered under DESCRIPTOR.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15313503)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15313503);
                return;
            }
            // Registering this object under DESCRIPTOR lets asInterface, through
            // queryLocalInterface, hand callers in the same process the object itself instead of a
            // Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves a binder to an IICCardReader. A null binder gives null, a binder registered in
         * this process gives the local implementation directly, and any other binder is wrapped in
         * a Proxy that forwards calls over IPC.
         */
        public static IICCardReader asInterface(IBinder obj) {
            Object[] objArr = {obj};
            ChangeQuickRedirect changeQuickRedirect = IICCardReader.Stub.changeQuickRedirect;
            // asInterface is static, so null is passed in place of an instance when asking
            // PatchProxy.
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11233922)) {
                return (IICCardReader) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11233922);
            }
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IICCardReader) {
                return (IICCardReader) iin;
            }
            return new IICCardReader.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = {Integer.valueOf(code), data, reply, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = IICCardReader.Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11358586)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11358586);
            }
            switch (code) {
                case TRANSACTION_searchCard:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag that Proxy writes before the Bundle: 0 means null
                    // was sent, and any other value means a Bundle follows.
                    Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.searchCard(params,
                            OnCardInsertListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopSearch:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopSearch();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_powerUp:
                    data.enforceInterface(DESCRIPTOR);
                    int pSlot = data.readInt();
                    // The client's Bundle is never sent. The implementation fills a fresh empty
                    // Bundle, which then travels back in the reply.
                    Bundle b = new Bundle();
                    int rst = this.powerUp(pSlot, b);
                    reply.writeNoException();
                    // The reply layout is the result int, then the presence flag 1, then the
                    // Bundle; Proxy.powerUp reads them in that order.
                    reply.writeInt(rst);
                    reply.writeInt(1);
                    b.writeToParcel(reply, 1);
                    return true;
                case TRANSACTION_powerDown:
                    data.enforceInterface(DESCRIPTOR);
                    int rst0 = this.powerDown();
                    reply.writeNoException();
                    reply.writeInt(rst0);
                    return true;
                case TRANSACTION_isExist:
                    data.enforceInterface(DESCRIPTOR);
                    boolean rst1 = this.isExist();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(rst1 ? 1 : 0);
                    return true;
                case TRANSACTION_apduComm:
                    data.enforceInterface(DESCRIPTOR);
                    // A request written as null by the proxy comes out here as null.
                    byte[] apduCmdReq = data.createByteArray();
                    // The response holder is created on this side and filled by the
                    // implementation. Like the Bundle in powerUp, it follows the result and a
                    // presence flag of 1.
                    BytesValue apduCmdRsp = new BytesValue();
                    int rst2 = IICCardReader.Stub.this.apduComm(apduCmdReq, apduCmdRsp);
                    reply.writeNoException();
                    reply.writeInt(rst2);
                    reply.writeInt(1);
                    apduCmdRsp.writeToParcel(reply, 1);
                    return true;
                // Answers a query for the interface descriptor by writing DESCRIPTOR alone, with
                // no token check and no exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code goes to Binder's own handling, which covers the framework's
                    // built-in codes.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IICCardReader {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The binder of the remote Stub. Every call goes through it, and asBinder hands it
             * out.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9164267)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9164267);
                    return;
                }
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1507061)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1507061);
                }
                // The same token that each method writes first into its request.
                return DESCRIPTOR;
            }

            @Override
            public void searchCard(Bundle params, OnCardInsertListener onCardInfoGetter) throws RemoteException {
                Object[] objArr = {params, onCardInfoGetter};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8598040)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8598040);
                    return;
                }
                // Parcels come from a shared pool and are recycled in the finally block, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a flag of 1 followed by the Bundle, or a flag of 0 alone for null,
                    // matching the check in onTransact.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The listener is sent as a binder so the service can call back into this
                    // process. A null listener is sent as a null binder.
                    _data.writeStrongBinder(onCardInfoGetter != null ? onCardInfoGetter.asBinder() : null);
                    // Flag 0 makes the call blocking: transact returns only after the Stub has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_searchCard, _data, _reply, 0);
                    // Rethrows an exception the Stub recorded in the reply before any result is
                    // read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopSearch() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6051536)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6051536);
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopSearch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int powerUp(int cardSlot, Bundle params) throws RemoteException {
                Object[] objArr = {Integer.valueOf(cardSlot), params};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4591129)) {
                    return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4591129);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the slot number is sent; params is used solely to receive the Bundle
                    // that the reply returns.
                    _data.writeInt(cardSlot);
                    mRemote.transact(Stub.TRANSACTION_powerUp, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // The Stub always writes a presence flag of 1 after the result, so params is
                    // filled from the reply's Bundle through readFromParcel. For a reply of
                    // result, 1 and then a Bundle, _result takes the first int and params receives
                    // the Bundle's entries.
                    if (0 != _reply.readInt()) {
                        params.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int powerDown() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3391410)) {
                    return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3391410);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_powerDown, _data, _reply, 0);
                    _reply.readException();
                    // The powerDown reply carries just the result int after the exception header.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isExist() throws RemoteException {
                boolean z = false;
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12420259)) {
                    return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12420259);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isExist, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the Stub writes.
                    if (_reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int apduComm(byte[] apduCmdReq, BytesValue apduCmdRsp) throws RemoteException {
                Object[] objArr = {apduCmdReq, apduCmdRsp};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10905149)) {
                    return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10905149);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null request is written as length -1.
                    _data.writeByteArray(apduCmdReq);
                    mRemote.transact(Stub.TRANSACTION_apduComm, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // As with powerUp, the flag written by the Stub precedes the response, which
                    // is read into the caller's apduCmdRsp through its readFromParcel. The return
                    // value is the communication result int.
                    if (0 != _reply.readInt()) {
                        apduCmdRsp.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
