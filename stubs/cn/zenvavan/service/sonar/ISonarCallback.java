/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's sonar callback. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISonarCallback extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarCallback";

    void onReceive(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements ISonarCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static ISonarCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISonarCallback) {
                return (ISonarCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ISonarCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceive(byte[] data) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: ISonarCallback." + "onReceive");
            }
        }
    }
}
