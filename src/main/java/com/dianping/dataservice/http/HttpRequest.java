package com.dianping.dataservice.http;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.DataRequest;
import com.dianping.dataservice.Request;

import java.io.IOException;
import java.io.InputStream;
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
     * Adds the headers to those the request carries: each element that is a {@link NameValuePair}
     * is a header; a request type may take other elements its own way.
     */
    void addHeaders(List<?> headers);

    default String getUrl() {
        return url();
    }

    default InputStream getBodyStream() {
        return input();
    }

    default String getMethod() {
        return method();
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
