/*
 * Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl), which is not served: the
 * binder interface of the Honor push service.
 */
package com.hihonor.push.framework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPushInvoke extends IInterface {
    String DESCRIPTOR = "com.hihonor.push.framework.aidl.IPushInvoke";

    abstract class Stub extends Binder implements IPushInvoke {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IPushInvoke asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPushInvoke) {
                return (IPushInvoke) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPushInvoke {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
