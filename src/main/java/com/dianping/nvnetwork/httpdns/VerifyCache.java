/*
 * Builds and pools TLS sockets per host name so that connections opened to a given address still
 * carry SNI and can be reused. A single lazily created instance holds one SslModel per host in a
 * concurrent map; getSslSocket finds or adds that model and asks it for a socket. The model opens
 * new sockets until it holds three. After that it hands them out in round-robin order and replaces
 * any that are closed or point at a different address or port. New sockets come from one Android
 * certificate socket factory, keep only protocol versions not starting with SSL, and get the host
 * set for SNI before their handshake.
 */
package com.dianping.nvnetwork.httpdns;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;

public class VerifyCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by host name only, so the same host reached on different ports or addresses shares one
     * pool, and mismatched sockets are swapped out in pick.
     */
    public ConcurrentHashMap<String, SslModel> sslModelCache;
    /**
     * Created with a handshake timeout argument of 0; it is given the session cache when one
     * exists, so repeat handshakes can resume a session.
     */
    private SSLCertificateSocketFactory sslSocketFactory;
    /**
     * Volatile so the double-checked lazy init in instance publishes a fully built object.
     */
    private static volatile VerifyCache ins;
    private SSLSessionCache sslSessionCache;

    public VerifyCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4baf532c5ce2b8b63d1048ee2d3b88c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4baf532c5ce2b8b63d1048ee2d3b88c7", new Class[0], Void.TYPE);
            return;
        }
        this.sslModelCache = new ConcurrentHashMap<>();
        // Without an Android context no session cache can be built, so the factory is created
        // without one.
        if (NVLinker.getContext()!= null) {
            this.sslSessionCache = new SSLSessionCache(NVLinker.getContext());
            this.sslSocketFactory =
                    (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0,
                            sslSessionCache);
        } else {
            this.sslSocketFactory=
                    (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);

        }
    }

    public static VerifyCache instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbd0b8fe865b29d74608258cf28f483d", 4611686018427387904L, new Class[0], VerifyCache.class)) {
            return (VerifyCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbd0b8fe865b29d74608258cf28f483d", new Class[0], VerifyCache.class);
        }
        if (ins == null) {
            synchronized (VerifyCache.class) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance.
                if (ins == null) {
                    ins = new VerifyCache();
                }
            }
        }
        return ins;
    }

    public SSLSocket createSslSocket(int port, String host, InetAddress inetAddress) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "7b10b65452980d110600789532215170", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class)) {
            return (SSLSocket) PatchProxy.accessDispatch(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "7b10b65452980d110600789532215170", new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class);
        }
        // The factory connects at once, but the TLS handshake waits until the session is requested
        // or data flows, which is why SNI can still be set below.
        SSLSocket socket = (SSLSocket) sslSocketFactory.createSocket(inetAddress, port);
        String[] tlsProtocols = tlsProtocols(socket.getSupportedProtocols());
        // If every supported version starts with SSL, nothing is left and the socket keeps its
        // default set. For example, {SSLv3, TLSv1, TLSv1.2} enables {TLSv1, TLSv1.2}.
        if (tlsProtocols.length > 0) {
            socket.setEnabledProtocols(tlsProtocols);
        }
        // API 17 added setHostname on the factory. Older releases try the socket's own setHostname
        // by reflection and, if that throws, return a socket that sends no SNI name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.d("NVDNS", "Setting SNI hostname");
            sslSocketFactory.setHostname(socket, host);
        } else {
            Log.w("NVDNS", "No documented SNI support on Android <4.2, trying with reflection");
            try {
                Method setHostnameMethod = socket.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(socket, host);
            } catch (Exception e) {
                Log.w("NVDNS", "SNI not useable");
            }
        }
        return socket;
    }

    /**
     * Keeps supported entries in their order, skipping nulls and any name beginning with SSL.
     */
    private static String[] tlsProtocols(String[] supported) {
        List<String> enabled = new ArrayList<>();
        for (String protocol : supported) {
            if (protocol != null && !protocol.startsWith("SSL")) {
                enabled.add(protocol);
            }
        }
        return enabled.toArray(new String[enabled.size()]);
    }

    public SSLSocket getSslSocket(int port, String host, InetAddress inetAddress) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "f901aac5b6a081380758b2d8b3b4adfe", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class)) {
            return (SSLSocket) PatchProxy.accessDispatch(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "f901aac5b6a081380758b2d8b3b4adfe", new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class);
        }
        // Get, then putIfAbsent: when two threads miss at once only one model is stored and the
        // loser adopts it, so all callers for a host share one pool.
        SslModel sslModel = sslModelCache.get(host);
        if (sslModel == null) {
            sslModel = new SslModel();
            SslModel existing = sslModelCache.putIfAbsent(host, sslModel);
            if (existing != null) {
                sslModel = existing;
            }
        }
        return sslModel.pick(port, host, inetAddress);
    }

    /**
     * Per-host socket pool plus the counter that picks the next slot to hand out.
     */
    private class SslModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CopyOnWriteArrayList<SSLSocket> pool;
        public AtomicInteger tricky;

        public SslModel() {
            if (PatchProxy.isSupport(new Object[]{VerifyCache.this}, this, changeQuickRedirect, false, "5fc555385e775bc8a9c46b09f187f504", 4611686018427387904L, new Class[]{VerifyCache.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VerifyCache.this}, this, changeQuickRedirect, false, "5fc555385e775bc8a9c46b09f187f504", new Class[]{VerifyCache.class}, Void.TYPE);
                return;
            }
            this.pool = new CopyOnWriteArrayList<>();
            this.tricky = new AtomicInteger(0);
        }

        /**
         * 池中不足3个时新建并放入池中，否则轮询复用，失效的连接会被替换
         */
        public SSLSocket pick(int port, String host, InetAddress inetAddress) throws IOException {
            if (PatchProxy.isSupport(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "13a229ca2b6a09147557a22317528881", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class)) {
                return (SSLSocket) PatchProxy.accessDispatch(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "13a229ca2b6a09147557a22317528881", new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class);
            }
            // Any pool under three sockets gets a fresh one, including the empty case. Callers
            // racing here can each add one, so the pool may end up holding more than three.
            if (this.pool.size() == 0 || this.pool.size() < 3) {
                SSLSocket ssl = createSslSocket(port, host, inetAddress);
                pool.add(ssl);
                Log.d("NVDNS", "miss cache " + inetAddress);
                return ssl;
            }
            SSLSocket ssl;
            // Counter values 0, 1, 2, 3, 4 give slots 0, 1, 2, 0, 1, so only the first three slots
            // are ever read.
            int index = this.tricky.getAndIncrement() % 3;
            ssl = this.pool.get(index);
            // A socket that is unconnected, closed, has either direction shut down, or is connected
            // to another port or address is replaced. The replacement is appended at the end,
            // which shifts the slot order.
            if (!ssl.isConnected() || ssl.isClosed() || ssl.isInputShutdown() || ssl.isOutputShutdown()
                    || ssl.getPort() != port || !ssl.getInetAddress().equals(inetAddress)) {
                this.pool.remove(ssl);
                ssl = createSslSocket(port, host, inetAddress);
                this.pool.add(ssl);
            }
            // The returned socket stays in the pool, so the same instance may be handed to more
            // than one caller.
            Log.d("NVDNS", "hit cache " + inetAddress);
            return ssl;
        }
    }

}
