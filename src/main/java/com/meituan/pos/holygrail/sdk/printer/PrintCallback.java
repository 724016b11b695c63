package com.meituan.pos.holygrail.sdk.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * @description: 打印任务回调接口, 由 {@link IPrinter#start(PrintCallback)} 以 binder 引用交给打印服务
 */
public interface PrintCallback extends IInterface {

    abstract class Stub extends Binder implements PrintCallback {
        private static final String DESCRIPTOR = "com.meituan.pos.holygrail.sdk.printer.PrintCallback";

        public Stub() {
            // Registered under the descriptor, so asInterface in the same process returns this
            // object itself instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a binder into a PrintCallback: null for a null binder, the local Stub when it
         * lives in this process, and otherwise a Proxy over the remote binder.
         */
        public static PrintCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof PrintCallback) {
                return (PrintCallback) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PrintCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
