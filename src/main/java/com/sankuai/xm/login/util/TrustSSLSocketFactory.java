/*
 * Builds TLS sockets for Apache HttpClient from a private TLS SSLContext that uses the platform's
 * default key and trust managers, rather than building them from the keystore handed to the
 * superclass constructor. The layered createSocket wraps an already open socket and then applies
 * the superclass's hostname verifier. The no-argument createSocket returns an unconnected socket
 * from the same context. The constructor initializes that context, and this has to happen before
 * either override can run.
 */
package com.sankuai.xm.login.util;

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

public class TrustSSLSocketFactory extends SSLSocketFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SSLContext.getInstance runs during field initialization, which is why the constructor
     * declares NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // Null key managers, trust managers and random source select the JSSE defaults; without
        // init, getSocketFactory would throw IllegalStateException.
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // When PatchProxy reports a patch for id 17083, its result is returned and the body is
        // skipped; the boolean travels boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17083, new Class[]{Socket.class, String.class, int.class, boolean.class}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17083, new Class[]{Socket.class, String.class, int.class, boolean.class}, Socket.class);
        }
        // Layers TLS over the given connected socket; with autoClose true, closing the TLS socket
        // also closes the inner one.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // If the host does not match the peer's certificate, verify throws an IOException and the
        // socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17084, new Class[0], Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17084, new Class[0], Socket.class);
        }
        // No hostname check happens on this path.
        return sslContext.getSocketFactory().createSocket();
    }
}
