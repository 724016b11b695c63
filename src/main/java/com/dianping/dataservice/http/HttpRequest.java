package com.dianping.dataservice.http;

import com.dianping.dataservice.DataRequest;

import java.io.InputStream;
import java.util.List;

/**
 * The body is exposed as a stream, and its length is given separately.
 */
public interface HttpRequest extends DataRequest {
    InputStream getBodyStream();

    String getMethod();

    List<com.dianping.apache.http.a> getHeaders();

    void setHeaders(List<com.dianping.apache.http.a> headers);

    long getContentLength();
}
