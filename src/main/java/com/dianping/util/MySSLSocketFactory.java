/*
 * Provides an Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext
 * instead of the parent's. The constructor builds that context once, and both createSocket
 * overrides take sockets from it. The layered variant, which wraps an existing socket, also checks
 * the host name before returning.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and shared by both createSocket overrides.
     */
    public SSLContext sslContext;

    /**
     * The keyStore goes only to the parent constructor; the context used for sockets below is
     * built separately from it.
     */
    public MySSLSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
        if (PatchProxy.isSupport(new Object[]{keyStore}, this, changeQuickRedirect, false, "063c0a8d910f2bbde0d459a1444faf2e", 4611686018427387904L, new Class[]{KeyStore.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyStore}, this, changeQuickRedirect, false, "063c0a8d910f2bbde0d459a1444faf2e", new Class[]{KeyStore.class}, Void.TYPE);
            return;
        }
        // SSLContext.getInstance throws NoSuchAlgorithmException if TLS is unavailable; init can
        // throw KeyManagementException. Both propagate to the caller through the constructor's
        // throws clause.
        this.sslContext = SSLContext.getInstance("TLS");
        // Use the platform's default trust managers
        this.sslContext.init(null, null, null);
    }

    /**
     * Wraps an already connected socket in TLS toward host and port; when autoClose is true,
     * closing the TLS socket also closes the underlying one.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        if (PatchProxy.isSupport(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b8da1ec97d4ed16672924724651f56ab", 4611686018427387904L, new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b8da1ec97d4ed16672924724651f56ab", new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class);
        }
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws an IOException when the server certificate does not match host, so a
        // mismatching socket is never returned to the caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Returns an unconnected socket from the same context; no host is known at this point, so no
     * host name check is done here.
     */
    public Socket createSocket() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f08665918ac0095e9886e86c7a063068", 4611686018427387904L, new Class[0], Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f08665918ac0095e9886e86c7a063068", new Class[0], Socket.class);
        }
        return this.sslContext.getSocketFactory().createSocket();
    }
}
