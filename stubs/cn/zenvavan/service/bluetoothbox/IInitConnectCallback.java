/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's Bluetooth box connect callback. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.bluetoothbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInitConnectCallback extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.bluetoothbox.IInitConnectCallback";

    void onInitResult(int res, String name) throws RemoteException;

    abstract class Stub extends Binder implements IInitConnectCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IInitConnectCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInitConnectCallback) {
                return (IInitConnectCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IInitConnectCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInitResult(int res, String name) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IInitConnectCallback." + "onInitResult");
            }
        }
    }
}
