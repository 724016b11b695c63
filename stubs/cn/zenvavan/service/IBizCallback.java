/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's business request callback. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBizCallback extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.IBizCallback";

    void onError(String message) throws RemoteException;

    void onFinished(byte[] result) throws RemoteException;

    abstract class Stub extends Binder implements IBizCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IBizCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBizCallback) {
                return (IBizCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IBizCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onError(String message) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IBizCallback." + "onError");
            }

            @Override
            public void onFinished(byte[] result) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IBizCallback." + "onFinished");
            }
        }
    }
}
