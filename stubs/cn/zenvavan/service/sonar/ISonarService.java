/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's sonar service. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISonarService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarService";

    void setCallback(ISonarCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ISonarService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static ISonarService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISonarService) {
                return (ISonarService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ISonarService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCallback(ISonarCallback callback) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: ISonarService." + "setCallback");
            }
        }
    }
}
