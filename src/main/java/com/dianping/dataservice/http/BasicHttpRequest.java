package com.dianping.dataservice.http;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.BasicRequest;

import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain HTTP request as given. Headers are kept in a list of the request's own, so adding to
 * them never changes the caller's list. A timeout of 0 leaves the choice to the service.
 */
public class BasicHttpRequest extends BasicRequest implements HttpRequest {

    private final String method;
    private final InputStream input;
    private final List<NameValuePair> headers;
    private final long timeout;
    private final Proxy proxy;
    private final boolean disableCatUpload;

    public BasicHttpRequest(String url, String method, InputStream input) {
        this(url, method, input, null);
    }

    public BasicHttpRequest(String url, String method, InputStream input, List<NameValuePair> headers) {
        this(url, method, input, headers, 0L);
    }

    public BasicHttpRequest(String url, String method, InputStream input, List<NameValuePair> headers, long timeout) {
        this(url, method, input, headers, timeout, null, false);
    }

    public BasicHttpRequest(String url, String method, InputStream input, List<NameValuePair> headers, long timeout,
            Proxy proxy, boolean disableCatUpload) {
        super(url);
        this.method = method == null ? "GET" : method;
        this.input = input;
        this.headers = new ArrayList<NameValuePair>();
        if (headers != null) {
            this.headers.addAll(headers);
        }
        this.timeout = timeout;
        this.proxy = proxy;
        this.disableCatUpload = disableCatUpload;
    }

    public static HttpRequest httpGet(String url) {
        return new BasicHttpRequest(url, "GET", null);
    }

    @Override
    public String method() {
        return method;
    }

    @Override
    public InputStream input() {
        return input;
    }

    @Override
    public List<NameValuePair> headers() {
        return headers;
    }

    @Override
    public long timeout() {
        return timeout;
    }

    @Override
    public void addHeaders(List<?> headers) {
        if (headers == null) {
            return;
        }
        for (Object header : headers) {
            if (header instanceof NameValuePair) {
                this.headers.add((NameValuePair) header);
            }
        }
    }

    public Proxy proxy() {
        return proxy;
    }

    /**
     * True when this request's statistics are not to be reported.
     */
    public boolean disableCatUpload() {
        return disableCatUpload;
    }

    @Override
    public String toString() {
        return method + ": " + super.toString();
    }
}
