/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's authorization callback. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAuthorizeCallback extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.authorize.IAuthorizeCallback";

    void getAuthorizeResult(int authorizeState) throws RemoteException;

    abstract class Stub extends Binder implements IAuthorizeCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IAuthorizeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthorizeCallback) {
                return (IAuthorizeCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAuthorizeCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getAuthorizeResult(int authorizeState) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IAuthorizeCallback." + "getAuthorizeResult");
            }
        }
    }
}
