/*
 * Produces sockets that pass their target address to NetworkMonitor.recordAddress just before each
 * explicit connect call. Each createSocket overload builds a TracingSocket with the same
 * arguments. The no-argument overload returns an unconnected socket that the caller connects
 * later, and that later connect is where the address is recorded. The overloads that take a host
 * or address open the connection inside the Socket constructor, so they can fail with an
 * IOException before any socket is returned. Every method and constructor consults PatchProxy for
 * a redirect.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * 创建的 Socket 在连接前会上报目标地址
 */

public class TracingSocketFactory extends SocketFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2805610253821197353L);
    }

    /**
     * Returns an unbound, unconnected socket; the caller must then call connect, which records the
     * address before connecting.
     */
    @Override
    public Socket createSocket() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TracingSocketFactory.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11388802) ? (Socket) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11388802) : new TracingSocket();
    }

    /**
     * Resolves the host name and connects during construction, so an unknown host surfaces here as
     * UnknownHostException.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Object[] objArr = {host, new Integer(port)};
        ChangeQuickRedirect changeQuickRedirect = TracingSocketFactory.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8079590) ? (Socket) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8079590) : new TracingSocket(host, port);
    }

    /**
     * Binds to the given local address and port before connecting to the remote host; a local port
     * of 0 lets the system choose a free one.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        Object[] objArr = {host, new Integer(port), localAddress, new Integer(localPort)};
        ChangeQuickRedirect changeQuickRedirect = TracingSocketFactory.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8527697) ? (Socket) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8527697) : new TracingSocket(host, port, localAddress, localPort);
    }

    /**
     * Same as the host-name variant, but with an already-resolved address, so no name lookup is
     * done.
     */
    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Object[] objArr = {address, new Integer(port)};
        ChangeQuickRedirect changeQuickRedirect = TracingSocketFactory.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1884536) ? (Socket) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1884536) : new TracingSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Object[] objArr = {address, new Integer(port), localAddress, new Integer(localPort)};
        ChangeQuickRedirect changeQuickRedirect = TracingSocketFactory.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13290209) ? (Socket) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13290209) : new TracingSocket(address, port, localAddress, localPort);
    }

    /**
     * An inner class, so each instance keeps a reference to the factory that made it; that factory
     * is passed as the first redirect argument in the constructors.
     */
    private class TracingSocket extends Socket {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The superclass constructor has already bound and connected the socket by the time the
         * redirect check runs. A dispatch here does not skip the rest of construction.
         */
        public TracingSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            super(host, port, localAddress, localPort);
            Object[] objArr = {TracingSocketFactory.this, host, new Integer(port), localAddress, new Integer(localPort)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 443244)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 443244);
            }
        }

        public TracingSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            super(address, port, localAddress, localPort);
            Object[] objArr = {TracingSocketFactory.this, address, new Integer(port), localAddress, new Integer(localPort)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5591562)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5591562);
            }
        }

        /**
         * The address is recorded before connecting, so it is reported even when the connection
         * then fails or throws.
         */
        @Override
        public void connect(SocketAddress socketAddress) throws IOException {
            Object[] objArr = {socketAddress};
            ChangeQuickRedirect changeQuickRedirect = TracingSocket.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9640435)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9640435);
                return;
            }
            NetworkMonitor.getInstance().recordAddress(socketAddress);
            super.connect(socketAddress);
        }

        public TracingSocket(String host, int port) throws IOException {
            super(host, port);
            Object[] objArr = {TracingSocketFactory.this, host, new Integer(port)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4768391)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4768391);
            }
        }

        /**
         * Timed variant; as with Socket.connect, a timeout of 0 means wait with no limit. The
         * address is recorded first here too.
         */
        @Override
        public void connect(SocketAddress socketAddress, int timeout) throws IOException {
            Object[] objArr = {socketAddress, new Integer(timeout)};
            ChangeQuickRedirect changeQuickRedirect = TracingSocket.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15983301)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15983301);
                return;
            }
            NetworkMonitor.getInstance().recordAddress(socketAddress);
            super.connect(socketAddress, timeout);
        }

        /**
         * Used by the no-argument createSocket; it creates an unbound, unconnected socket and runs
         * no redirect check.
         */
        public TracingSocket() {
        }

        public TracingSocket(InetAddress address, int port) throws IOException {
            super(address, port);
            Object[] objArr = {TracingSocketFactory.this, address, new Integer(port)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6302419)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6302419);
            }
        }
    }
}
