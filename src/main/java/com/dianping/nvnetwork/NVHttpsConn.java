/*
 * Presents an HTTPS connection through the standard HttpsURLConnection API, while an NVHttpCon
 * built from the same URL and NVNetworkService does the real request and response work. Almost
 * every method first asks PatchProxy whether a redirect is registered for it. If so, the call and
 * its arguments go to PatchProxy.accessDispatch and the normal body is skipped; otherwise the call
 * is forwarded to the delegate. The hostname verifier and SSL socket factory are stored both in
 * the base class and in the delegate, while other request settings reach only the delegate.
 * Connection lifecycle and TLS session queries are answered here with fixed values.
 */
package com.dianping.nvnetwork;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class NVHttpsConn extends HttpsURLConnection {
    /**
     * Shared by all instances; PatchProxy.isSupport consults it to decide whether a method below
     * is routed to replacement code, so each method checks it before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the forwarded settings and serves every response query, so headers, method and
     * timeouts set through this class live in the delegate and not in the inherited URLConnection
     * fields.
     */
    private NVHttpCon delegate;

    /**
     * Java requires super(url) to run first; the delegate then gets the same URL, so the base
     * class and the delegate refer to one target.
     */
    public NVHttpsConn(URL url, NVNetworkService svc) {
        super(url);
        if (PatchProxy.isSupport(new Object[]{url, svc}, this, changeQuickRedirect, false, "ffbedeaec519efc927befb761c91c593", 4611686018427387904L, new Class[]{URL.class, NVNetworkService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, svc}, this, changeQuickRedirect, false, "ffbedeaec519efc927befb761c91c593", new Class[]{URL.class, NVNetworkService.class}, Void.TYPE);
        } else {
            this.delegate = new NVHttpCon(url, svc);
        }
    }

    /**
     * Empty, so nothing is released here and the delegate is not told to disconnect.
     */
    public void disconnect() {
    }

    /**
     * Constant false; the delegate is not asked whether a proxy is in use.
     */
    public boolean usingProxy() {
        return false;
    }

    /**
     * Does nothing and throws nothing, so an explicit connect before reading opens no connection
     * at this level and reports no IOException from here.
     */
    public void connect() throws IOException {
    }

    /**
     * The base-class call comes first, and HttpsURLConnection rejects a null verifier with
     * IllegalArgumentException, so a null never reaches the delegate. Keeping both copies lets the
     * inherited getHostnameVerifier return the same object the delegate was given.
     */
    public void setHostnameVerifier(HostnameVerifier v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "79db729068ed5bd28e5c9465516bd2d8", 4611686018427387904L, new Class[]{HostnameVerifier.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "79db729068ed5bd28e5c9465516bd2d8", new Class[]{HostnameVerifier.class}, Void.TYPE);
            return;
        }
        super.setHostnameVerifier(v);
        this.delegate.setHostnameVerifier(v);
    }

    /**
     * Constant null; the delegate's TLS session is not consulted.
     */
    public String getCipherSuite() {
        return null;
    }

    /**
     * Always a new empty array rather than null, so callers can iterate without a null check.
     */
    public Certificate[] getLocalCertificates() {
        return new Certificate[0];
    }

    /**
     * Never throws the declared SSLPeerUnverifiedException; it returns an empty array whatever the
     * handshake state.
     */
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return new Certificate[0];
    }

    /**
     * As with the verifier, super validates first and throws IllegalArgumentException on null
     * before the delegate is updated; the delegate's setter is spelled setSslSocketFactory.
     */
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        if (PatchProxy.isSupport(new Object[]{sf}, this, changeQuickRedirect, false, "f518f4238f80b09495ba67b5083d0fc2", 4611686018427387904L, new Class[]{SSLSocketFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sf}, this, changeQuickRedirect, false, "f518f4238f80b09495ba67b5083d0fc2", new Class[]{SSLSocketFactory.class}, Void.TYPE);
            return;
        }
        super.setSSLSocketFactory(sf);
        this.delegate.setSslSocketFactory(sf);
    }

    /**
     * Only the delegate records the method; the base-class field is left unchanged, so the
     * inherited getRequestMethod keeps its own value.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, "303415ecbc84d0d78d6b54b054d57aec", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, "303415ecbc84d0d78d6b54b054d57aec", new Class[]{String.class}, Void.TYPE);
        } else {
            this.delegate.setRequestMethod(method);
        }
    }

    /**
     * Forwarded to the delegate, which is also where getRequestProperty reads from, so a value set
     * here is visible there and not in the base class's header store.
     */
    public void setRequestProperty(String field, String newValue) {
        if (PatchProxy.isSupport(new Object[]{field, newValue}, this, changeQuickRedirect, false, "35942a8eb172d65f20edc82906933604", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{field, newValue}, this, changeQuickRedirect, false, "35942a8eb172d65f20edc82906933604", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.delegate.setRequestProperty(field, newValue);
        }
    }

    /**
     * Like setRequestProperty, this writes only to the delegate.
     */
    public void addRequestProperty(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "27a95dd1dcce2cbf8048471050104dbe", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "27a95dd1dcce2cbf8048471050104dbe", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.delegate.addRequestProperty(key, value);
        }
    }

    /**
     * The int is boxed into an Integer for the patch check, with Integer.TYPE describing the
     * parameter; without a patch the value goes straight to the delegate, and the inherited
     * getConnectTimeout is not updated.
     */
    public void setConnectTimeout(int timeout) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "6db8a12490b799688e0dcfe7197a5948", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "6db8a12490b799688e0dcfe7197a5948", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.delegate.setConnectTimeout(timeout);
        }
    }

    /**
     * Same pattern as setConnectTimeout; only the delegate stores the read timeout.
     */
    public void setReadTimeout(int timeout) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "6e96acc4623efe5d8882cdd09eaaa284", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "6e96acc4623efe5d8882cdd09eaaa284", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.delegate.setReadTimeout(timeout);
        }
    }

    /**
     * Whatever the delegate returns, including null for an unset field, is passed through
     * unchanged.
     */
    @Nullable
    public String getRequestProperty(String field) {
        return PatchProxy.isSupport(new Object[]{field}, this, changeQuickRedirect, false, "37342a3df2b1e7d467b861edb7a2d139", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{field}, this, changeQuickRedirect, false, "37342a3df2b1e7d467b861edb7a2d139", new Class[]{String.class}, String.class) : this.delegate.getRequestProperty(field);
    }

    /**
     * A patched call's result is cast to OutputStream; otherwise the delegate's stream is
     * returned, and any IOException from it propagates to the caller.
     */
    public OutputStream getOutputStream() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846cff66ee2d3a928ecf6d3ded9d017a", 4611686018427387904L, new Class[0], OutputStream.class) ? (OutputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846cff66ee2d3a928ecf6d3ded9d017a", new Class[0], OutputStream.class) : this.delegate.getOutputStream();
    }

    public InputStream getInputStream() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cc0a6894f703fb5656b1bb1beef4e0a", 4611686018427387904L, new Class[0], InputStream.class) ? (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cc0a6894f703fb5656b1bb1beef4e0a", new Class[0], InputStream.class) : this.delegate.getInputStream();
    }

    public InputStream getErrorStream() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25c65e1d5935c7a8049ceca5858764b6", 4611686018427387904L, new Class[0], InputStream.class) ? (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25c65e1d5935c7a8049ceca5858764b6", new Class[0], InputStream.class) : this.delegate.getErrorStream();
    }

    /**
     * A patched result arrives as a boxed Integer and is unboxed with intValue; the normal path
     * returns the delegate's code directly.
     */
    public int getResponseCode() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbca69343066ca07d86ae7444e9da56b", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbca69343066ca07d86ae7444e9da56b", new Class[0], Integer.TYPE)).intValue() : this.delegate.getResponseCode();
    }

    public int getContentLength() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b89de3ce1717fd8a4218f0299752352", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b89de3ce1717fd8a4218f0299752352", new Class[0], Integer.TYPE)).intValue() : this.delegate.getContentLength();
    }

    public String getResponseMessage() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ca6a00c45dfa070924b3821191967d0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ca6a00c45dfa070924b3821191967d0", new Class[0], String.class) : this.delegate.getResponseMessage();
    }

    /**
     * Paired with getHeaderFieldKey below; both pass the same pos to the delegate, so a caller
     * walking headers by index reads name and value from one source.
     */
    public String getHeaderField(int pos) {
        return PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "f35ef09d19fc3e3dd5056dc1c2aadb58", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "f35ef09d19fc3e3dd5056dc1c2aadb58", new Class[]{Integer.TYPE}, String.class) : this.delegate.getHeaderField(pos);
    }

    /**
     * The whole header map comes from the delegate and may be null, as the annotation marks.
     */
    @Nullable
    public Map<String, List<String>> getHeaderFields() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94721250c4acb2184d85d1f3a3dc62e8", 4611686018427387904L, new Class[0], Map.class) ? (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94721250c4acb2184d85d1f3a3dc62e8", new Class[0], Map.class) : this.delegate.getHeaderFields();
    }

    @Nullable
    public String getHeaderField(String key) {
        return PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "a26fcaed2412946879b6da05daa93655", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "a26fcaed2412946879b6da05daa93655", new Class[]{String.class}, String.class) : this.delegate.getHeaderField(key);
    }

    public String getHeaderFieldKey(int pos) {
        return PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "58df1faa8264966b87f4721f3038e990", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "58df1faa8264966b87f4721f3038e990", new Class[]{Integer.TYPE}, String.class) : this.delegate.getHeaderFieldKey(pos);
    }

    /**
     * For the patch check the boolean is boxed as a Byte, 1 for true and 0 for false, while the
     * declared type stays Boolean.TYPE; for example, false is dispatched as Byte 0.
     */
    public void setInstanceFollowRedirects(boolean followRedirects) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followRedirects ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "fec1912b0cb45bf55d082fa730754d86", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followRedirects ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "fec1912b0cb45bf55d082fa730754d86", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.delegate.setInstanceFollowRedirects(followRedirects);
        }
    }

    /**
     * Reads back from the delegate, so it reflects setInstanceFollowRedirects above rather than
     * the base-class field.
     */
    public boolean getInstanceFollowRedirects() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80537b5e8234e7cfd440c39904957d4f", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80537b5e8234e7cfd440c39904957d4f", new Class[0], Boolean.TYPE)).booleanValue() : this.delegate.getInstanceFollowRedirects();
    }
}
