/*
 * Defines a Binder IPC contract for a printer service, with a service-side Stub that decodes
 * incoming transactions and a client-side Proxy that encodes the same calls into Parcels. A client
 * gets an IPrinter from asInterface. If the binder lives in the same process, calls go straight to
 * the Stub implementation; otherwise they go through Proxy, which writes an interface token and
 * the arguments, calls transact with a fixed code, and reads the reply. Stub.onTransact reverses
 * this: it checks the token, reads the arguments in the same order, calls the abstract method and
 * writes a reply. Each constructor and method first consults a PatchProxy hook, and when that hook
 * answers, it replaces the normal body.
 */
package com.meituan.pos.holygrail.sdk.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 打印操作接口
 */
public interface IPrinter extends IInterface {

    /**
     * Service-side base class: a concrete printer service extends it and implements the IPrinter
     * methods, while onTransact turns each incoming transaction code into one of those method
     * calls.
     */
    abstract class Stub extends Binder implements IPrinter {
        /**
         * Static redirect holder consulted by PatchProxy.isSupport in every Stub method; it is
         * shared by all instances, and it is public so that code outside this class can set it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.printer.IPrinter";
        /**
         * Transaction codes 1 to 15, one per interface method; onTransact and Proxy use the same
         * numbers as literals, so a code changed here must also be changed in both switch cases
         * and transact calls, or client and service will run the wrong method.
         */
        public static final int TRANSACTION_getPrinterStatus = 1;
        public static final int TRANSACTION_open = 2;
        public static final int TRANSACTION_close = 3;
        public static final int TRANSACTION_addText = 4;
        public static final int TRANSACTION_addAlignedText = 5;
        public static final int TRANSACTION_addBarcode = 6;
        public static final int TRANSACTION_addAlignedBarcode = 7;
        public static final int TRANSACTION_addQRCode = 8;
        public static final int TRANSACTION_addAlignedQRCode = 9;
        public static final int TRANSACTION_addImage = 10;
        public static final int TRANSACTION_addAlignedImage = 11;
        public static final int TRANSACTION_addImageFile = 12;
        public static final int TRANSACTION_addAlignedImageFile = 13;
        public static final int TRANSACTION_addLineFeed = 14;
        public static final int TRANSACTION_start = 15;

        public Stub() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IPrinter.Stub.changeQuickRedirect;
            // When PatchProxy reports a redirect for this method key, the redirect runs instead of
            // the normal body, so attachInterface is skipped; the same check-then-dispatch guard
            // opens every method below.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "91470707f855e666f3b2e1a2359e9686", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "91470707f855e666f3b2e1a2359e9686");
            } else {
                // Registers this object under the descriptor, so that queryLocalInterface in
                // asInterface returns it directly for same-process callers and no Parcel is built.
                attachInterface(this, "com.meituan.pos.holygrail.sdk.printer.IPrinter");
            }
        }

        /**
         * Turns a raw IBinder, typically one received from a service connection, into an IPrinter
         * the caller can use without knowing whether the service runs in its own process.
         */
        public static IPrinter asInterface(IBinder binder) {
            Object[] args = {binder};
            ChangeQuickRedirect changeQuickRedirect = IPrinter.Stub.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "713be879e520233458cfdfda3df81fe7", 4611686018427387904L)) {
                return (IPrinter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "713be879e520233458cfdfda3df81fe7");
            }
            // A null binder gives a null IPrinter rather than a Proxy around null, so callers must
            // check the result before use.
            if (binder == null) {
                return null;
            }
            // A same-process binder returns the Stub registered by attachInterface; a remote
            // binder returns null here, and the instanceof check also catches a local object of
            // another type, so both cases get a new Proxy.
            IInterface localInterface = binder.queryLocalInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
            return (localInterface == null || !(localInterface instanceof IPrinter)) ? new Proxy(binder) : (IPrinter) localInterface;
        }

        /**
         * The Stub is the Binder itself, so it returns this, whereas Proxy returns the remote
         * handle it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side for each incoming call; it returns true when the code was
         * handled, and each case must read fields in exactly the order the matching Proxy method
         * wrote them.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object[] args = {new Integer(code), data, reply, new Integer(flags)};
            ChangeQuickRedirect changeQuickRedirect = IPrinter.Stub.changeQuickRedirect;
            // A patch can replace the whole dispatch; its Boolean result becomes the handled flag.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f9946e03c2a1d2004031552854bffa74", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f9946e03c2a1d2004031552854bffa74")).booleanValue();
            }
            // 1598968902 is the platform's IBinder.INTERFACE_TRANSACTION code; for that code the
            // service replies with its descriptor string and no method is called.
            if (code != 1598968902) {
                // Declared outside the switch so that cases 10 and 11 share it; it stays null when
                // the sender wrote a 0 presence flag.
                Bitmap bitmap = null;
                switch (code) {
                    case 1:
                        // Rejects the call if the caller's Parcel does not start with this
                        // interface's token; Parcel.enforceInterface throws SecurityException in
                        // that case, and the method is never run.
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        int printerStatus = getPrinterStatus();
                        // The no-exception marker must be written before the result, because
                        // Proxy.readException consumes it before it reads the int.
                        reply.writeNoException();
                        reply.writeInt(printerStatus);
                        return true;
                    case 2:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        int openResult = open();
                        reply.writeNoException();
                        reply.writeInt(openResult);
                        return true;
                    case 3:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        close();
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Java evaluates arguments left to right, so the three ints are read as
                        // size, style and offset and then the string, matching Proxy.addText;
                        // reordering these reads would shift every value into the wrong parameter.
                        addText(data.readInt(), data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Same layout as addText, but the third int goes to the align parameter
                        // instead of offset.
                        addAlignedText(data.readInt(), data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // The string sits in the middle of the layout: width, height, content,
                        // then format and offset, matching the write order in Proxy.addBarcode.
                        addBarcode(data.readInt(), data.readInt(), data.readString(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Same field order as case 6; the last int goes to align.
                        addAlignedBarcode(data.readInt(), data.readInt(), data.readString(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Layout is offset, size, then content, as written by Proxy.addQRCode.
                        addQRCode(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Layout is align, size, then content.
                        addAlignedQRCode(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        int offset = data.readInt();
                        // Proxy writes 1 before a bitmap and 0 for null, so any nonzero flag means
                        // that a Bitmap follows and must be rebuilt with Bitmap.CREATOR; skipping
                        // this read would misalign the Parcel.
                        if (data.readInt() != 0) {
                            bitmap = Bitmap.CREATOR.createFromParcel(data);
                        }
                        addImage(offset, bitmap);
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        int align = data.readInt();
                        // Same presence-flag handling as case 10; with a 0 flag, addAlignedImage
                        // receives a null bitmap.
                        if (data.readInt() != 0) {
                            bitmap = Bitmap.CREATOR.createFromParcel(data);
                        }
                        addAlignedImage(align, bitmap);
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Only an int and a path string cross the process boundary, so the file is
                        // read by whatever code implements addImageFile, not by the caller.
                        addImageFile(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 13:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        addAlignedImageFile(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 14:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // Carries a single int, the line count.
                        addLineFeed(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 15:
                        data.enforceInterface("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                        // The callback arrives as a binder and is wrapped by
                        // PrintCallback.Stub.asInterface, so the service can call back into the
                        // client's process after start returns.
                        start(PrintCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 15 and the interface query fall back to Binder's own
                        // handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers the descriptor query without enforceInterface or writeNoException,
                // because this reply format is fixed by the platform.
                reply.writeString("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                return true;
            }
        }

        public static class Proxy implements IPrinter {
            /**
             * Redirect holder for Proxy's own PatchProxy checks, separate from the one on Stub.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Remote handle supplied by asInterface; every transact call goes through it, and it
             * is never reassigned after construction.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                Object[] args = {remote};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                // If a patch takes over construction, mRemote is left unset, and later calls
                // depend on whatever the patch did.
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cdca1b6d71926ec46ece181734860d4f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cdca1b6d71926ec46ece181734860d4f");
                } else {
                    this.mRemote = remote;
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so a caller passing this IPrinter onward
                // hands over the real service handle.
                return this.mRemote;
            }

            /**
             * Same string the Stub checks in enforceInterface and returns for the descriptor
             * query.
             */
            public String getInterfaceDescriptor() {
                return "com.meituan.pos.holygrail.sdk.printer.IPrinter";
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public int getPrinterStatus() throws RemoteException {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dc8f941df2058b319ecffa8e2205340d", 4611686018427387904L)) {
                    // A patched result comes back boxed, so it is unboxed to match the int return
                    // type.
                    return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dc8f941df2058b319ecffa8e2205340d")).intValue();
                }
                // Parcels are taken from the platform pool and must be returned with recycle,
                // which the finally block does even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because Stub checks it with enforceInterface
                    // before it reads any argument.
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // Flag 0 makes this a two-way call, so the thread blocks until the service's
                    // onTransact finishes and the reply is filled.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply; on success it
                    // consumes the marker written by writeNoException, leaving the status int
                    // next.
                    reply.readException();
                    // The int is returned even though recycle runs afterwards in finally, because
                    // the value is read before the Parcel is released.
                    return reply.readInt();
                } finally {
                    // Both Parcels are released in reverse order of obtain, and they must not be
                    // used after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public int open() throws RemoteException {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8c452af53714c76b4cbe2b9650be480e", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8c452af53714c76b4cbe2b9650be480e")).intValue();
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // Same shape as getPrinterStatus but with code 2; the service's int result is
                    // returned unchanged.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void close() throws RemoteException {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a243062383c4707b510ae90577eeb73a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a243062383c4707b510ae90577eeb73a");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // Code 3 carries no arguments and returns nothing, but readException still
                    // surfaces any failure reported by the service.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addText(int size, int style, int offset, String text) throws RemoteException {
                Object[] args = {new Integer(size), new Integer(style), new Integer(offset), text};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3b60f53444603c2fe8032fd561282b3a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3b60f53444603c2fe8032fd561282b3a");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // Write order size, style, offset, text must match the reads in onTransact
                    // case 4.
                    data.writeInt(size);
                    data.writeInt(style);
                    data.writeInt(offset);
                    data.writeString(text);
                    // Code 4 routes the call to addText on the service side.
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addAlignedText(int size, int style, int align, String text) throws RemoteException {
                Object[] args = {new Integer(size), new Integer(style), new Integer(align), text};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9a60902ec5386ef35e8fccfd4806fcf1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9a60902ec5386ef35e8fccfd4806fcf1");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(size);
                    data.writeInt(style);
                    // Identical layout to addText; only the meaning of the third int and the
                    // transaction code 5 differ.
                    data.writeInt(align);
                    data.writeString(text);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addBarcode(int width, int height, String content, int format, int offset) throws RemoteException {
                Object[] args = {new Integer(width), new Integer(height), content, new Integer(format), new Integer(offset)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "67c8e142bff88b1551a821f03720e7f0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "67c8e142bff88b1551a821f03720e7f0");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(width);
                    data.writeInt(height);
                    // The content string goes between height and format; case 6 reads it at the
                    // same position.
                    data.writeString(content);
                    data.writeInt(format);
                    data.writeInt(offset);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addAlignedBarcode(int width, int height, String content, int format, int align) throws RemoteException {
                Object[] args = {new Integer(width), new Integer(height), content, new Integer(format), new Integer(align)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5b34b20a67839efc531b1aa423135074", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5b34b20a67839efc531b1aa423135074");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(width);
                    data.writeInt(height);
                    data.writeString(content);
                    data.writeInt(format);
                    data.writeInt(align);
                    // Code 7 selects addAlignedBarcode; the payload layout is the same as code 6.
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addQRCode(int offset, int size, String content) throws RemoteException {
                Object[] args = {new Integer(offset), new Integer(size), content};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5c0eedfcffdb61fb96a9ef410f22d547", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5c0eedfcffdb61fb96a9ef410f22d547");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // For example, addQRCode(10, 200, s) writes 10, 200 and then s, which case 8
                    // reads back as offset 10 and size 200.
                    data.writeInt(offset);
                    data.writeInt(size);
                    data.writeString(content);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addAlignedQRCode(int align, int size, String content) throws RemoteException {
                Object[] args = {new Integer(align), new Integer(size), content};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d3c6c0e4e0d9a45c1c94c21dceb39ca8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d3c6c0e4e0d9a45c1c94c21dceb39ca8");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // Align comes first, then size and content, for transaction code 9.
                    data.writeInt(align);
                    data.writeInt(size);
                    data.writeString(content);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addImage(int offset, Bitmap bitmap) throws RemoteException {
                Object[] args = {new Integer(offset), bitmap};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c031ffe9cb8fdfdd0f4228fedcbafad4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c031ffe9cb8fdfdd0f4228fedcbafad4");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(offset);
                    // A 1 or 0 presence flag comes before the bitmap, so the service can tell a
                    // null image from an empty one; writeToParcel with flags 0 writes the full
                    // Bitmap after the flag.
                    if (bitmap != null) {
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addAlignedImage(int align, Bitmap bitmap) throws RemoteException {
                Object[] args = {new Integer(align), bitmap};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6e18abcadcadf16c697197cde80c0685", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6e18abcadcadf16c697197cde80c0685");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(align);
                    // Same null handling as addImage, with align in place of offset and
                    // transaction code 11.
                    if (bitmap != null) {
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addImageFile(int offset, String path) throws RemoteException {
                Object[] args = {new Integer(offset), path};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7cc698fa12f8995d33959e40d2f714d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7cc698fa12f8995d33959e40d2f714d7");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(offset);
                    // Only the path string is sent, so it must name a file that the service side
                    // can open itself.
                    data.writeString(path);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addAlignedImageFile(int align, String path) throws RemoteException {
                Object[] args = {new Integer(align), path};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9639031995ac512a2802eb6109d297db", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9639031995ac512a2802eb6109d297db");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    data.writeInt(align);
                    // Code 13 carries align and then path, the same shape as code 12.
                    data.writeString(path);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void addLineFeed(int lines) throws RemoteException {
                Object[] args = {new Integer(lines)};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5d1bc8b61410570c93310209c9c363f6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5d1bc8b61410570c93310209c9c363f6");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // The line count is passed through as is, with no range check on either side.
                    data.writeInt(lines);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.meituan.pos.holygrail.sdk.printer.IPrinter
            public void start(PrintCallback printCallback) throws RemoteException {
                Object[] args = {printCallback};
                ChangeQuickRedirect changeQuickRedirect = Proxy.changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6aefe96bfb1c360ec371921523949d16", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6aefe96bfb1c360ec371921523949d16");
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.meituan.pos.holygrail.sdk.printer.IPrinter");
                    // The callback travels as a binder object so the service can call back into
                    // this process; a null callback is sent as a null binder.
                    data.writeStrongBinder(printCallback != null ? printCallback.asBinder() : null);
                    // The call returns once the service's start method returns; any later progress
                    // reaches the client only through the callback binder.
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Returns the int that the service's implementation reports, carried back through the reply
     * Parcel by transaction 1.
     */
    int getPrinterStatus() throws RemoteException;

    /**
     * Its int result is passed back unchanged through transaction 2; the values it can take are
     * defined by the service implementation.
     */
    int open() throws RemoteException;

    void close() throws RemoteException;

    /**
     * The size, style, offset and text fields cross the process boundary in this exact parameter
     * order.
     */
    void addText(int size, int style, int offset, String text) throws RemoteException;

    void addAlignedText(int size, int style, int align, String text) throws RemoteException;

    /**
     * The content string travels between height and format; both Stub and Proxy depend on that
     * order.
     */
    void addBarcode(int width, int height, String content, int format, int offset) throws RemoteException;

    void addAlignedBarcode(int width, int height, String content, int format, int align) throws RemoteException;

    void addQRCode(int offset, int size, String content) throws RemoteException;

    void addAlignedQRCode(int align, int size, String content) throws RemoteException;

    /**
     * A null bitmap is allowed and reaches the service as null, using the 0 presence flag.
     */
    void addImage(int offset, Bitmap bitmap) throws RemoteException;

    void addAlignedImage(int align, Bitmap bitmap) throws RemoteException;

    /**
     * The path is sent as a plain string and is resolved on the service side.
     */
    void addImageFile(int offset, String path) throws RemoteException;

    void addAlignedImageFile(int align, String path) throws RemoteException;

    void addLineFeed(int lines) throws RemoteException;

    /**
     * The callback is passed as a binder, so the service can reach the client after this call
     * returns.
     */
    void start(PrintCallback printCallback) throws RemoteException;
}
