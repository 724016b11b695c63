/*
 * Holds what is needed to send one HTTP request: the method, a body stream, headers, a declared
 * content length, a proxy and a boolean flag, with the URL kept by UrlSource2. Each shorter
 * constructor forwards to the next longer one with defaults (headers null, length 0, proxy null,
 * flag false), so only the seven-argument constructor assigns fields. Timeouts are not stored per
 * request; they are read from the ConfigCenter2 singleton on every call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.net.Proxy;
import java.util.List;

/**
 * Request description handed to the transport through HttpRequestSpec; the URL itself is passed to
 * UrlSource2 through super(url).
 */
public class HttpRequest4 extends UrlSource2 implements HttpRequestSpec {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The body stream as given to the constructor, possibly null; body() returns this same
     * reference.
     */
    public InputStream body;

    public String method;

    public List<NameValuePair3> headers;

    /**
     * Declared body length; the constructors that lack this argument set it to 0.
     */
    public long contentLength;

    /**
     * Stays null unless the six- or seven-argument constructor is given a proxy.
     */
    public Proxy proxy;

    public boolean flag;

    static {
        com.meituan.android.paladin.a.c(7545706202062658862L);
    }

    /**
     * Forwards with null headers and a length of 0; the patch check after this(...) runs only
     * after the longer constructor has finished.
     */
    public HttpRequest4(String url, String method, InputStream body) {
        this(url, method, body, null, 0L);
        Object[] objArr = {url, method, body};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13738531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13738531);
        }
    }

    @Override
    public InputStream body() {
        return this.body;
    }

    @Override
    public int connectTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // These timeouts are read from ConfigCenter2 on each call, not captured at construction,
        // so a changed configuration also applies to requests created earlier.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10675325) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10675325)).intValue() : ConfigCenter2.getInstance().connectTimeout;
    }

    @Override
    public int readTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7934521) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7934521)).intValue() : ConfigCenter2.getInstance().readTimeout;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    @Override
    public List<NameValuePair3> headers() {
        return this.headers;
    }

    @Override
    public String method() {
        return this.method;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The method followed by ": " and UrlSource2's own text, for example "POST: " plus
        // whatever the superclass prints for the URL.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11500914) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11500914) : this.method + ": " + super.toString();
    }

    public HttpRequest4(String url, String method, InputStream body, List<NameValuePair3> headers, long contentLength) {
        this(url, method, body, headers, contentLength, null);
        Object[] objArr = {url, method, body, headers, new Long(contentLength)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8870605)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8870605);
        }
    }

    public HttpRequest4(String url, String method, InputStream body, List<NameValuePair3> headers, long contentLength, Proxy proxy) {
        this(url, method, body, headers, contentLength, proxy, false);
        Object[] objArr = {url, method, body, headers, new Long(contentLength), proxy};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13949890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13949890);
        }
    }

    public HttpRequest4(String url, String method, InputStream body, List<NameValuePair3> headers, long contentLength, Proxy proxy, boolean flag) {
        // Java requires super(url) to run first, so the URL is set even when the patch branch
        // below returns before the other fields are assigned.
        super(url);
        Object[] objArr = {url, method, body, headers, new Long(contentLength), proxy, new Byte(flag ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6593353)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6593353);
            return;
        }
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.contentLength = contentLength;
        this.proxy = proxy;
        this.flag = flag;
    }
}
