/*
 * Supplies SSL sockets for an HttpsURLConnection. The plain createSocket overloads and the
 * cipher-suite queries pass straight to the platform default factory; only the layered overload,
 * which receives an already-connected socket, does extra work. That overload takes the host name
 * from the connection's SHARK_DNS_HOST request property when present. It then gets a TLS socket
 * for that name and the given socket's remote address from the shared VerifyCache, and checks the
 * negotiated session against the host name before returning it. The connection passed to the
 * constructor is read on each layered call, so it must stay usable for as long as the factory is.
 */
package com.dianping.nvnetwork.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory子类，通过VerifyCache创建带SNI的SSLSocket并校验主机名
 */
public class SharkSniSocketFactory extends javax.net.ssl.SSLSocketFactory {
    /**
     * Patch hook checked at the top of every method: when PatchProxy.isSupport accepts it, the
     * method returns whatever accessDispatch yields and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG;
    /**
     * Connection whose request headers are read by the layered createSocket; nothing here changes
     * it.
     */
    private HttpsURLConnection conn;
    /**
     * Platform default factory; every overload except the layered one, and both cipher-suite
     * queries, forward to it unchanged.
     */
    public SSLSocketFactory delegate;
    /**
     * Checked against the session of each socket the layered createSocket returns; a false result
     * becomes an SSLPeerUnverifiedException.
     */
    public HostnameVerifier hostnameVerifier;

    /**
     * Uses the platform default verifier and factory; the connection must be non-null by the time
     * the layered createSocket runs, since its headers are read there.
     */
    public SharkSniSocketFactory(HttpsURLConnection connection) {
        if (PatchProxy.isSupport(new Object[]{connection}, this, changeQuickRedirect, false, "eb9aa74adbeeac72fbb7f57faeb26ba3", 4611686018427387904L, new Class[]{HttpsURLConnection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connection}, this, changeQuickRedirect, false, "eb9aa74adbeeac72fbb7f57faeb26ba3", new Class[]{HttpsURLConnection.class}, Void.TYPE);
            return;
        }
        TAG = "SharkSniSocketFactory";
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
        conn = connection;
    }


    public SharkSniSocketFactory(HttpsURLConnection connection, HostnameVerifier verifier) {
        if (PatchProxy.isSupport(new Object[]{connection, verifier}, this, changeQuickRedirect, false, "6a74f0132a012b218dfc9eae6dc2520d", 4611686018427387904L, new Class[]{HttpsURLConnection.class, HostnameVerifier.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connection, verifier}, this, changeQuickRedirect, false, "6a74f0132a012b218dfc9eae6dc2520d", new Class[]{HttpsURLConnection.class, HostnameVerifier.class}, Void.TYPE);
            return;
        }
        TAG = "SharkSniSocketFactory";
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
        conn = connection;
        // Overrides the default assigned a few lines above, so a null verifier falls back to the
        // platform default instead of leaving the field null.
        hostnameVerifier = (verifier != null) ? verifier : HttpsURLConnection.getDefaultHostnameVerifier();
    }


    @Override
    public Socket createSocket() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e744b21bd2fc3288cca8d537ce57eb89", 4611686018427387904L, new Class[0], Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e744b21bd2fc3288cca8d537ce57eb89", new Class[0], Socket.class);
        }
        return delegate.createSocket();
    }

    /**
     * Like the other plain overloads, opens a socket through the delegate with no SNI name, header
     * override, pooling or extra host check.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "8cbd832c6e37ac353e9c71dca8e29299", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "8cbd832c6e37ac353e9c71dca8e29299", new Class[]{String.class, Integer.TYPE}, Socket.class);
        }
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(port), localHost, new Integer(localPort)}, this, changeQuickRedirect, false, "7042593c1871e9243b3b5361b10e8061", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{host, new Integer(port), localHost, new Integer(localPort)}, this, changeQuickRedirect, false, "7042593c1871e9243b3b5361b10e8061", new Class[]{String.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class);
        }
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        if (PatchProxy.isSupport(new Object[]{address, new Integer(port)}, this, changeQuickRedirect, false, "859ce302079f478c3a19734e75768f2b", 4611686018427387904L, new Class[]{InetAddress.class, Integer.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{address, new Integer(port)}, this, changeQuickRedirect, false, "859ce302079f478c3a19734e75768f2b", new Class[]{InetAddress.class, Integer.TYPE}, Socket.class);
        }
        return delegate.createSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if (PatchProxy.isSupport(new Object[]{address, new Integer(port), localAddress, new Integer(localPort)}, this, changeQuickRedirect, false, "2036c487e735d7e9a57740bdd0cd6d89", 4611686018427387904L, new Class[]{InetAddress.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{address, new Integer(port), localAddress, new Integer(localPort)}, this, changeQuickRedirect, false, "2036c487e735d7e9a57740bdd0cd6d89", new Class[]{InetAddress.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class);
        }
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if (PatchProxy.isSupport(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2047bb1f8237256579925273e780c811", 4611686018427387904L, new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2047bb1f8237256579925273e780c811", new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class);
        }
        SSLSocket ssl;
        String passHost = host;
        // 请求头中指定的域名优先，用于SNI和主机名校验
        String s = this.conn.getRequestProperty("SHARK_DNS_HOST");
        if (s != null) {
            passHost = s;
        }
        // Only the remote address of the given socket is used, captured before the optional close.
        // The returned socket is a separate connection, not a layer over this one.
        InetAddress address = socket.getInetAddress();
        // With autoClose false the given socket is left open and unused, so closing it stays with
        // the caller.
        if (autoClose) {
            socket.close();
        }
        // The port comes from the caller, not from the given socket. The result can be a pooled
        // socket that was already handed out for the same host name.
        ssl = VerifyCache.instance().getSslSocket(port, passHost, address);
        // Fetching the session runs the TLS handshake if it has not happened yet; a failed
        // handshake yields an invalid session, which the check below then sees.
        SSLSession session = ssl.getSession();

        // The check uses passHost, so a header override must name a host the server certificate
        // covers, or the call throws.
        if (this.hostnameVerifier.verify(passHost, session) == false) {
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + passHost);
        }
        return ssl;
    }

    /**
     * Reports the delegate's suites, not those of the factory that actually builds the layered
     * sockets.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b7ab4e99d6e70d71ab8639585092115", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b7ab4e99d6e70d71ab8639585092115", new Class[0], String[].class);
        }
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aca81b3cc959c9af575b9c844618b77e", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aca81b3cc959c9af575b9c844618b77e", new Class[0], String[].class);
        }
        return delegate.getSupportedCipherSuites();
    }

}
