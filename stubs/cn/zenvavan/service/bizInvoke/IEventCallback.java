/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's business service invoker callback. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.bizInvoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEventCallback extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.bizInvoke.IEventCallback";

    void onResponse(String serviceSite, String action, byte[] result) throws RemoteException;

    void onFinishSubscribeService(boolean successed, String errorMessage) throws RemoteException;

    abstract class Stub extends Binder implements IEventCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IEventCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEventCallback) {
                return (IEventCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IEventCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResponse(String serviceSite, String action, byte[] result) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IEventCallback." + "onResponse");
            }

            @Override
            public void onFinishSubscribeService(boolean successed, String errorMessage) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IEventCallback." + "onFinishSubscribeService");
            }
        }
    }
}
