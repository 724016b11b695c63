package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

/**
 * Header helpers of the interceptors.
 */
public final class HttpHeaders {
    private HttpHeaders() {
    }

    /** The first value of the named header (any letter case), or null. */
    public static String getValueFromHeaders(String name, List<Header> headers) {
        if (name == null || headers == null) {
            return null;
        }
        for (Header header : headers) {
            if (header != null && name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    public static long contentLength(List<Header> headers) {
        String value = getValueFromHeaders("Content-Length", headers);
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** Whether the response to a request of this method carries a body. */
    public static boolean hasBody(String method, RawResponse response) {
        if ("HEAD".equals(method)) {
            return false;
        }
        int code = response.code();
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        return contentLength(response.headers()) != -1L
                || "chunked".equalsIgnoreCase(getValueFromHeaders("Transfer-Encoding", response.headers()));
    }
}
