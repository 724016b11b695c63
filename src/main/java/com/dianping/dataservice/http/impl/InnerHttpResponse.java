package com.dianping.dataservice.http.impl;

import com.dianping.apache.http.NameValuePair;

import java.util.List;

/**
 * An HTTP answer that also says which channel brought it ("http", "tunnel", "cache", ...).
 */
public class InnerHttpResponse extends BasicHttpResponse {
    private final String from;

    public InnerHttpResponse(int statusCode, Object result, List<NameValuePair> headers, Object error, String from) {
        super(statusCode, result, headers, error);
        this.from = from;
    }

    public String from() {
        return from;
    }
}
