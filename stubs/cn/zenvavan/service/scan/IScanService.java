/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's scanner service. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScanService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.scan.IScanService";

    void setCallback(IScanCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IScanService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IScanService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScanService) {
                return (IScanService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IScanService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCallback(IScanCallback callback) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IScanService." + "setCallback");
            }
        }
    }
}
