/*
 * Holds measurements for a single request: its URL, start time, an approximate request size and
 * any headers added later. It also has public fields for response time, connect time, retry count,
 * status code and response data, which this class never sets. The constructor takes the start time
 * and size from the RequestData2. Headers build up through addHeader and are flattened by
 * headersToString.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RequestData2;
import unnamed.ResponseBody2;
import unnamed.ResponseContent;
import unnamed.TimeUtils;

public class RequestRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tag;
    public long startTime;
    public long responseTime;
    public long connectTime;

    public RequestData2 request;
    public String url;
    public List<Header2> headers;
    public int requestSize;

    public int retryCount;

    public ResponseBody2 netInfo;
    public int statusCode;
    public ResponseContent responseBody;
    static {
        com.meituan.android.paladin.a.c(1910650343640723770L);
    }

    public RequestRecord(RequestData2 request) {
        if (PatchProxy.isSupport(new Object[] {request}, this, changeQuickRedirect, 16141385)) {
            PatchProxy.accessDispatch(
                    new Object[] {request}, this, changeQuickRedirect, 16141385);
            return;
        }

        this.tag = "";
        // The request must be non-null, because its url field is read here.
        this.url = request.url;
        this.request = request;
        this.startTime = TimeUtils.now();

        int size = 0;
        Map<String, String> headerMap = request.headers;
        if (headerMap != null) {
            // The size is approximate: the header map's toString length plus the body byte count.
            // For example, toString "{a=b}" (5 chars) and a 10-byte body give 15. A missing map or
            // body counts as zero.
            size += headerMap.toString().length();
        }
        byte[] body = request.body;
        this.requestSize = body != null ? size + body.length : size;
    }

    public void addHeader(String name, String value) {
        if (PatchProxy.isSupport(new Object[] {name, value}, this, changeQuickRedirect, 11606758)) {
            PatchProxy.accessDispatch(
                    new Object[] {name, value}, this, changeQuickRedirect, 11606758);
            return;
        }

        // The list is created on the first add, so it stays null for a record with no headers.
        // Insertion order and duplicates are kept.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.add(new Header2(name, value));
    }

    public String headersToString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 889829)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 889829);
        }

        if (headers == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Header2 header : headers) {
            // Each header becomes name:value followed by ";", including the last one, so headers
            // a=1 and b=2 give "a:1;b:2;".
            sb.append(header.name).append(":").append(header.value).append(";");
        }
        return sb.toString();
    }

    public long getTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10423198)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10423198);
        }
        RequestData2 request = this.request;
        // Without a request this falls back to 25000; otherwise the request's lastModified value
        // is returned unchanged.
        return request == null ? 25000L : request.lastModified;
    }

    public static class Header2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String value;

        public Header2(String name, String value) {
            if (PatchProxy.isSupport(new Object[] {name, value}, this, changeQuickRedirect, 1951844)) {
                PatchProxy.accessDispatch(new Object[] {name, value}, this, changeQuickRedirect, 1951844);
                return;
            }

            this.name = name;
            this.value = value;
        }
    }
}
