/*
 * Describes an outgoing request built through the nested Builder. Callers set url, body and
 * redirect behaviour on a Builder, then buildPost fixes the method to POST and hands the Builder
 * to the constructor, which copies every Builder field into the new instance. After that,
 * addHeader is the only method that changes state, creating the header map on first use. The
 * Builder starts with GET, a redirect limit of 100 and redirects followed.
 */
package unnamed;

import java.io.InputStream;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import com.meituan.android.paladin.Paladin;

public class HttpRequest5 {
    static {
        Paladin.record(-952701481604106293L);
    }

    private boolean debug;
    private String url;
    private String method;
    private int timeout;
    private HashMap<String, String> headers;
    @Deprecated
    private Proxy proxy;
    private String encoding;
    private InputStream body;
    @Deprecated
    private boolean useCache;
    private boolean useCookies;
    /**
     * The constructor replaces this initial value with the Builder's maxRedirects, which also
     * starts at 100.
     */
    private int maxRedirects = 100;
    private boolean followRedirects;
    private HostnameVerifier hostnameVerifier;
    private SSLSocketFactory sslSocketFactory;
    private Object tag;
    private String bodyText;
    private String host;

    public String getUrl() {
        return url;
    }

    public void addHeader(String key, String value) {
        // The header map stays null until a header is added, unless the Builder already held one;
        // in that case this instance shares that same map object, so new entries also show in it.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }

        headers.put(key, value);
    }

    /**
     * Returns null when no header was added and the Builder held no map.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public InputStream getBody() {
        return body;
    }

    public HttpRequest5(Builder builder) {
        url = builder.url;
        host = builder.host;
        method = builder.method;
        headers = builder.headers;
        timeout = builder.timeout;
        body = builder.body;
        useCache = builder.useCache;
        useCookies = builder.useCookies;
        proxy = builder.proxy;
        maxRedirects = builder.maxRedirects;
        followRedirects = builder.followRedirects;
        encoding = builder.encoding;
        hostnameVerifier = builder.hostnameVerifier;
        sslSocketFactory = builder.sslSocketFactory;
        tag = builder.tag;
        bodyText = builder.bodyText;
        debug = builder.debug;
    }

    public static final class Builder {
        String url;
        String host;
        String method = "GET";
        HashMap<String, String> headers;
        int timeout;
        Proxy proxy;
        String encoding;
        InputStream body;
        boolean useCache;
        boolean useCookies;
        int maxRedirects = 100;
        boolean followRedirects = true;
        HostnameVerifier hostnameVerifier;
        SSLSocketFactory sslSocketFactory;
        Object tag;
        String bodyText;
        public boolean debug;

        /**
         * Overwrites the method even if another value was set, so the Builder keeps POST if it is
         * reused.
         */
        public HttpRequest5 buildPost() {
            method = "POST";
            return new HttpRequest5(this);
        }

        /**
         * The setters return the Builder so calls can be chained before buildPost.
         */
        public Builder body(InputStream body) {
            this.body = body;
            return this;
        }

        public Builder followRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
