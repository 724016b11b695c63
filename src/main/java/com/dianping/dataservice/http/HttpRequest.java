package com.dianping.dataservice.http;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.DataRequest;
import com.dianping.dataservice.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP request: method, body stream (null for none), headers and timeout in ms (0 for the
 * service's default). The body is exposed as a stream, and its length is given separately.
 */
public interface HttpRequest extends Request, DataRequest {
    String method();

    InputStream input();

    List<NameValuePair> headers();

    long timeout();

    /**
     * Adds the headers to those the request carries.
     */
    void addHeaders(List<NameValuePair> headers);

    default String getUrl() {
        return url();
    }

    default InputStream getBodyStream() {
        return input();
    }

    default String getMethod() {
        return method();
    }

    default List<com.dianping.apache.http.a> getHeaders() {
        List<NameValuePair> headers = headers();
        return headers == null ? null : new ArrayList<com.dianping.apache.http.a>(headers);
    }

    /**
     * Adds the given headers; only those that are full name-value pairs can be carried.
     */
    default void setHeaders(List<com.dianping.apache.http.a> headers) {
        if (headers == null) {
            return;
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (com.dianping.apache.http.a header : headers) {
            if (header instanceof NameValuePair) {
                pairs.add((NameValuePair) header);
            }
        }
        addHeaders(pairs);
    }

    /**
     * The body's length as far as it is known, -1 when it isn't, 0 without a body.
     */
    default long getContentLength() {
        InputStream in = input();
        if (in == null) {
            return 0;
        }
        try {
            return in.available();
        } catch (IOException e) {
            return -1;
        }
    }
}
