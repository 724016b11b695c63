package com.dianping.titans.service;

import java.io.InputStream;
import java.util.Map;

/** An offline answer to a web request: status, headers and the body stream (the caller closes it). */
public final class OffResponse {
    public String scope;
    public String mime;
    public String encoding;
    public int err;
    public String errMsg;
    public Map<String, String> headers;
    public InputStream data;
    public long size;

    @Override
    public String toString() {
        return "OffResponse{scope=" + scope + ", mime=" + mime + ", err=" + err + ", errMsg=" + errMsg
                + ", size=" + size + '}';
    }
}
