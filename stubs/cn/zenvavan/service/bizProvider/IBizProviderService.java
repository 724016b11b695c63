/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's business service provider list. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.bizProvider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBizProviderService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.bizProvider.IBizProviderService";

    void setEventCallback(String packageName, IEventCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IBizProviderService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IBizProviderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBizProviderService) {
                return (IBizProviderService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IBizProviderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setEventCallback(String packageName, IEventCallback callback) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IBizProviderService." + "setEventCallback");
            }
        }
    }
}
