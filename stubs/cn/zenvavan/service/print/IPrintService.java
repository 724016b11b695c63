/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.service), which is not served: the binder
 * interface of the terminal's printer service. No WangPOS terminal service is on this host, so a proxy
 * for a remote binder fails each call with a RemoteException.
 */
package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.print.IPrintService";

    void connect(String packageName) throws RemoteException;

    void setEventCallback(IEventCallback callback) throws RemoteException;

    void printImage(byte[] image, int gravity) throws RemoteException;

    void printText(String text, int fontFamily, int fontSize, int fontStyle, int reserved) throws RemoteException;

    void setLineSpacing(double lineSpacing) throws RemoteException;

    void submitPrint() throws RemoteException;

    void cutting() throws RemoteException;

    void feed(int lines) throws RemoteException;

    abstract class Stub extends Binder implements IPrintService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind binder, a proxy for a remote one, or null for no binder. */
        public static IPrintService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPrintService) {
                return (IPrintService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPrintService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void connect(String packageName) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "connect");
            }

            @Override
            public void setEventCallback(IEventCallback callback) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "setEventCallback");
            }

            @Override
            public void printImage(byte[] image, int gravity) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "printImage");
            }

            @Override
            public void printText(String text, int fontFamily, int fontSize, int fontStyle, int reserved) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "printText");
            }

            @Override
            public void setLineSpacing(double lineSpacing) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "setLineSpacing");
            }

            @Override
            public void submitPrint() throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "submitPrint");
            }

            @Override
            public void cutting() throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "cutting");
            }

            @Override
            public void feed(int lines) throws RemoteException {
                throw new RemoteException("no WangPOS terminal service: IPrintService." + "feed");
            }
        }
    }
}
