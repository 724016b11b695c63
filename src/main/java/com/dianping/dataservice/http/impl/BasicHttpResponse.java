package com.dianping.dataservice.http.impl;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.http.HttpResponse;

import java.util.Collections;
import java.util.List;

/**
 * An HTTP answer as given: status code, body as result, headers and error.
 */
public class BasicHttpResponse implements HttpResponse {
    private final int statusCode;
    private final Object result;
    private final List<NameValuePair> headers;
    private final Object error;

    public BasicHttpResponse(int statusCode, Object result, List<NameValuePair> headers, Object error) {
        this.statusCode = statusCode;
        this.result = result;
        this.headers = headers == null ? Collections.<NameValuePair>emptyList() : headers;
        this.error = error;
    }

    @Override
    public int statusCode() {
        return statusCode;
    }

    @Override
    public Object result() {
        return result;
    }

    @Override
    public List<NameValuePair> headers() {
        return headers;
    }

    @Override
    public Object error() {
        return error;
    }

    @Override
    public String toString() {
        return "HTTP " + statusCode + (error == null ? "" : " (" + error + ")");
    }
}
