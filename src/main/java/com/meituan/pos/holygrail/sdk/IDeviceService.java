/*
 * Declares a Binder interface through which a client gets handles to device services: printer,
 * scanner, decoder, PIN pad, magnetic, IC and contactless card readers, serial port, LED, beeper,
 * system info and EMV, each returned as an IBinder. Stub is the service-side base, and its
 * onTransact maps each transaction code to the matching getter and writes the result into the
 * reply. Proxy is the client side: it writes the interface token and any Bundle argument into a
 * Parcel, transacts on the remote binder and reads the returned binder. asInterface picks between
 * the in-process Stub and a new Proxy, and both sides must agree on the codes and the Parcel
 * layout. Every method except the two asBinder methods first lets PatchProxy take over the call.
 */
package com.meituan.pos.holygrail.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 支撑服务的AIDL代码
 */
public interface IDeviceService extends IInterface {
    /**
     * A service subclasses this and supplies the twelve getters, while this base class only
     * unpacks requests and writes replies. Because it both extends Binder and implements the
     * interface, one object serves in-process callers directly and remote callers through
     * onTransact.
     */
    abstract class Stub extends Binder implements IDeviceService {
        /**
         * Interface token that Proxy writes at the start of every request and that each getter
         * branch of onTransact checks. Changing it on one side only makes enforceInterface reject
         * every call.
         */
        public static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.IDeviceService";

        /**
         * Proxy sends these codes and onTransact switches on them, so a change to one must be
         * mirrored on the other side. They start at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION, which keeps them apart from the codes the framework
         * reserves for itself.
         */
        public static final int TRANSACTION_getPrinter = 1;
        public static final int TRANSACTION_getScanner = 2;
        public static final int TRANSACTION_getDecoder = 3;
        public static final int TRANSACTION_getPinPad = 4;
        public static final int TRANSACTION_getMagCardReader = 5;
        public static final int TRANSACTION_getICCardReader = 6;
        public static final int TRANSACTION_getRFCardReader = 7;
        public static final int TRANSACTION_getSerialPort = 8;
        public static final int TRANSACTION_getLED = 9;
        public static final int TRANSACTION_getBeeper = 10;
        public static final int TRANSACTION_getSystemInfo = 11;
        public static final int TRANSACTION_getEMV = 12;

        /**
         * Each patched method reads this once into a local. When PatchProxy.isSupport accepts the
         * arguments, accessDispatch runs in place of the method body and its result is returned.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IDeviceService.Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5831860)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5831860);
                return;
            }
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it for callers in the same process. If the patch path returns early, this
            // registration does not happen.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Wraps a received binder as an IDeviceService, and a null binder gives null back.
         * Same-process binders resolve to the Stub itself, and others are wrapped in a Proxy.
         */
        public static IDeviceService asInterface(IBinder obj) {
            Object[] objArr = {obj};
            ChangeQuickRedirect changeQuickRedirect = IDeviceService.Stub.changeQuickRedirect;
            // This method is static, so it passes null in place of this to PatchProxy.
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12602661)) {
                return (IDeviceService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12602661);
            }
            if (obj == null) {
                return null;
            }
            // Finds the object attached in the Stub constructor only when the binder lives in this
            // process. Calls then go straight to the Stub with no Parcel marshalling.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IDeviceService) {
                return (IDeviceService) iIn;
            }
            // For a binder from another process, every call is marshalled by a Proxy. A new
            // wrapper is created on each asInterface call rather than reused.
            return new Proxy(obj);
        }

        /**
         * The Stub is its own binder, so handing it to the framework exposes onTransact to remote
         * callers.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs for each incoming call. It reads arguments in the order Proxy wrote them, calls the
         * subclass getter, and writes a no-exception marker followed by the returned binder.
         * Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] objArr = {code, data, reply, flags};
            ChangeQuickRedirect changeQuickRedirect = IDeviceService.Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2928661)) {
                return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2928661);
            }
            switch (code) {
                // Framework query for the interface name, answered with DESCRIPTOR and made
                // without the interface-token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_getPrinter:
                    // Checks that the caller wrote DESCRIPTOR first. A mismatch throws
                    // SecurityException before the getter is ever called.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder printer = getPrinter();
                    // The marker must come before the binder because Proxy calls readException
                    // before readStrongBinder. A null result from the getter is written as a null
                    // binder and read back as null by the client.
                    reply.writeNoException();
                    reply.writeStrongBinder(printer);
                    return true;

                case TRANSACTION_getScanner:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder scanner = getScanner();
                    reply.writeNoException();
                    reply.writeStrongBinder(scanner);
                    return true;

                case TRANSACTION_getDecoder:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder decoder = getDecoder();
                    reply.writeNoException();
                    reply.writeStrongBinder(decoder);
                    return true;

                case TRANSACTION_getPinPad:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle parameter0;
                    // A 0 flag means the client passed null, so the getter receives null. Any
                    // other value means a Bundle follows and is rebuilt with Bundle.CREATOR. For
                    // example, Proxy.getPinPad(null) sends only the token and 0.
                    if (data.readInt() != 0) {
                        parameter0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        parameter0 = null;
                    }
                    IBinder pinpad = getPinPad(parameter0);
                    reply.writeNoException();
                    reply.writeStrongBinder(pinpad);
                    return true;

                case TRANSACTION_getMagCardReader:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder magReader = getMagCardReader();
                    reply.writeNoException();
                    reply.writeStrongBinder(magReader);
                    return true;

                case TRANSACTION_getICCardReader:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder icReader = getICCardReader();
                    reply.writeNoException();
                    reply.writeStrongBinder(icReader);
                    return true;

                case TRANSACTION_getRFCardReader:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle parameter1;
                    // Uses the same presence flag as the PIN pad branch, and the Bundle is rebuilt
                    // only when the client wrote 1.
                    if (data.readInt() != 0) {
                        parameter1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        parameter1 = null;
                    }
                    IBinder rfReader = getRFCardReader(parameter1);
                    reply.writeNoException();
                    reply.writeStrongBinder(rfReader);
                    return true;

                case TRANSACTION_getSerialPort:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle parameter2;
                    // Serial port options arrive in the same flag-then-Bundle layout that
                    // Proxy.getSerialPort writes.
                    if (data.readInt() != 0) {
                        parameter2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        parameter2 = null;
                    }
                    IBinder serialPort = getSerialPort(parameter2);
                    reply.writeNoException();
                    reply.writeStrongBinder(serialPort);
                    return true;

                case TRANSACTION_getLED:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle parameter3;
                    // The LED request reads its optional Bundle the same way, and it must match
                    // Proxy.getLED's flag.
                    if (data.readInt() != 0) {
                        parameter3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        parameter3 = null;
                    }
                    IBinder led = getLED(parameter3);
                    reply.writeNoException();
                    reply.writeStrongBinder(led);
                    return true;

                case TRANSACTION_getBeeper:
                    data.enforceInterface(DESCRIPTOR);
                    // Beeper, system info and EMV requests carry nothing after the token, so
                    // nothing more is read before the getter runs.
                    IBinder beeper = getBeeper();
                    reply.writeNoException();
                    reply.writeStrongBinder(beeper);
                    return true;

                case TRANSACTION_getSystemInfo:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder systemInfo = getSystemInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(systemInfo);
                    return true;

                case TRANSACTION_getEMV:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder emv = getEMV();
                    reply.writeNoException();
                    reply.writeStrongBinder(emv);
                    return true;

                default:
                    break;
            }
            // Codes the switch does not know fall back to Binder.onTransact, which handles the
            // framework's own codes and returns false for the rest. Such a code therefore never
            // reaches a getter.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side that asInterface uses for remote binders. Each getter builds a request
         * Parcel, makes a blocking transact with flags 0 and returns the binder read from the
         * reply.
         */
        private static class Proxy implements IDeviceService {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Remote binder that every transaction is sent to. asBinder returns it, so the proxy
             * can be handed on and unwrapped again by asInterface.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] objArr = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8616112)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8616112);
                    return;
                }
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * IDeviceService does not declare this method. It returns the same token that every
             * request from this proxy starts with.
             */
            public String getInterfaceDescriptor() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9871372)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9871372);
                }
                return DESCRIPTOR;
            }

            /**
             * 读取打印机
             *
             * @return IBinder
             */
            @Override
            public IBinder getPrinter() throws RemoteException {
                // When the patch path takes over, no Parcel is obtained and nothing is sent.
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7419707)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7419707);
                }
                // Both Parcels come from a shared pool and must be recycled exactly once. The
                // finally block does this even when transact throws RemoteException or
                // readException rethrows an error from the service.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder printer;
                try {
                    // The token goes first because enforceInterface in onTransact reads it before
                    // anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that blocks until the service has filled
                    // the reply.
                    mRemote.transact(TRANSACTION_getPrinter, data, reply, 0);
                    // Reads the status the service wrote first. A recorded exception is rethrown
                    // here, so the binder is read only after a normal status.
                    reply.readException();
                    // Null when the service returned no printer binder.
                    printer = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return printer;
            }

            /**
             * 读取扫描器
             *
             * @return IBinder
             */
            @Override
            public IBinder getScanner() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6753443)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6753443);
                }
                // Same request shape as getPrinter but with code 2, and only the token is sent.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder scanner;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getScanner, data, reply, 0);
                    reply.readException();
                    scanner = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return scanner;
            }

            /**
             * 读取解码器
             *
             * @return IBinder
             */
            @Override
            public IBinder getDecoder() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8138485)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8138485);
                }
                // Identical to getScanner apart from sending code 3.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder decoder;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDecoder, data, reply, 0);
                    reply.readException();
                    decoder = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return decoder;
            }

            /**
             * 读取密码键盘
             *
             * @return IBinder
             */
            @Override
            public IBinder getPinPad(Bundle payload) throws RemoteException {
                Object[] objArr = {payload};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 370043)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 370043);
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder pinpad;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the Bundle, or just 0 for null, which matches the flag
                    // onTransact reads first. An empty Bundle still sends 1 followed by its
                    // serialized form, so the service receives an empty Bundle, not null.
                    if (payload != null) {
                        data.writeInt(1);
                        // Flags 0 because the Bundle is an argument here, not a return value.
                        payload.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getPinPad, data, reply, 0);
                    reply.readException();
                    pinpad = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return pinpad;
            }

            /**
             * 读取磁卡读卡器
             *
             * @return IBinder
             */
            @Override
            public IBinder getMagCardReader() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4557657)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4557657);
                }
                // Magnetic card reader request with no arguments after the token, sent as code 5.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder magReader;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMagCardReader, data, reply, 0);
                    reply.readException();
                    magReader = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return magReader;
            }

            /**
             * 读取IC卡 读卡器
             *
             * @return IBinder
             */
            @Override
            public IBinder getICCardReader() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11390110)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11390110);
                }
                // IC card reader request with code 6. Like the other no-argument getters, it
                // relies on the finally block to recycle both Parcels.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder icReader;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getICCardReader, data, reply, 0);
                    reply.readException();
                    icReader = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return icReader;
            }

            /**
             * 读取非接读卡器
             *
             * @return IBinder
             */
            @Override
            public IBinder getRFCardReader(Bundle param) throws RemoteException {
                Object[] objArr = {param};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11890096)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11890096);
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder rfReader;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Contactless reader options use the same presence-flag encoding as getPinPad.
                    // Dropping the flag would shift the data the Stub reads.
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getRFCardReader, data, reply, 0);
                    reply.readException();
                    rfReader = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return rfReader;
            }

            /**
             * 读取串行口
             *
             * @return IBinder
             */
            @Override
            public IBinder getSerialPort(Bundle param) throws RemoteException {
                Object[] objArr = {param};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1103388)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1103388);
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder serialPort;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Serial port options are encoded the same way, so that transaction code 8 and
                    // its layout match the getSerialPort branch of onTransact.
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getSerialPort, data, reply, 0);
                    reply.readException();
                    serialPort = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return serialPort;
            }

            /**
             * 读取LED
             *
             * @return IBinder
             */
            @Override
            public IBinder getLED(Bundle param) throws RemoteException {
                Object[] objArr = {param};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12083645)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12083645);
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder led;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // LED options also take the flag-then-Bundle form; passing null sends only 0
                    // after the token.
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getLED, data, reply, 0);
                    reply.readException();
                    led = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return led;
            }

            /**
             * 读取蜂鸣器
             *
             * @return IBinder
             */
            @Override
            public IBinder getBeeper() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9799416)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9799416);
                }
                // Beeper request, code 10, with no argument data.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder beeper;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBeeper, data, reply, 0);
                    reply.readException();
                    beeper = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return beeper;
            }

            /**
             * 读取系统信息
             *
             * @return IBinder
             */
            @Override
            public IBinder getSystemInfo() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12505794)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12505794);
                }
                // System info request, code 11. Its reply is read with the same
                // exception-then-binder order as the other getters.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder systemInfo;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSystemInfo, data, reply, 0);
                    reply.readException();
                    systemInfo = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return systemInfo;
            }

            /**
             * 读取EMV服务
             *
             * @return IBinder
             */
            @Override
            public IBinder getEMV() throws RemoteException {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 532118)) {
                    return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 532118);
                }
                // EMV request, code 12, the highest code that onTransact handles.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder emv;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getEMV, data, reply, 0);
                    reply.readException();
                    emv = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return emv;
            }

        }

    }

    /**
     * 读取打印机
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getPrinter() throws RemoteException;

    /**
     * 读取扫描器
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getScanner() throws RemoteException;

    /**
     * 读取解码器
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getDecoder() throws RemoteException;

    /**
     * 读取密码键盘
     *
     * @param payload Bundle
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getPinPad(Bundle payload) throws RemoteException;

    /**
     * 读取磁卡读卡器
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getMagCardReader() throws RemoteException;

    /**
     * 读取IC卡 读卡器
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getICCardReader() throws RemoteException;

    /**
     * 读取非接读卡器
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getRFCardReader(Bundle param) throws RemoteException;

    /**
     * 读取串行口
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getSerialPort(Bundle param) throws RemoteException;

    /**
     * 读取LED
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getLED(Bundle param) throws RemoteException;

    /**
     * 读取蜂鸣器
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getBeeper() throws RemoteException;

    /**
     * 读取系统信息
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getSystemInfo() throws RemoteException;

    /**
     * 读取EMV服务
     *
     * @return IBinder
     * @throws RemoteException RemoteException
     */
    IBinder getEMV() throws RemoteException;
}
