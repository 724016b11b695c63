package com.sankuai.titans.debug.business.plugin.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a web view's resource request for the debug proxy: answers CORS preflights itself and
 * collects the headers the proxied call is sent with.
 */
public class WebResourceRequestUtil {

    /**
     * The headers of the answer to a CORS preflight (an OPTIONS request), allowing the asking
     * origin, method and headers; null for any other request.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Map<String, String> buildOptionResponseHeader(WebResourceRequest request) {
        if (request == null || !"OPTIONS".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        Map<String, String> requestHeaders = request.getRequestHeaders();
        String origin = header(requestHeaders, "Origin");
        String method = header(requestHeaders, "Access-Control-Request-Method");
        String headers = header(requestHeaders, "Access-Control-Request-Headers");
        Map<String, String> responseHeaders = new HashMap<>();
        responseHeaders.put("Access-Control-Allow-Origin", TextUtils.isEmpty(origin) ? "*" : origin);
        responseHeaders.put("Access-Control-Allow-Methods", TextUtils.isEmpty(method) ? "GET, POST, PUT, DELETE, OPTIONS" : method);
        if (!TextUtils.isEmpty(headers)) {
            responseHeaders.put("Access-Control-Allow-Headers", headers);
        }
        responseHeaders.put("Access-Control-Allow-Credentials", "true");
        responseHeaders.put("Access-Control-Max-Age", "86400");
        return responseHeaders;
    }

    /**
     * The request's headers and content type. A web view does not hand over a request's body, so
     * body stays empty; a request from a page of another origin marks the response for CORS headers.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceRequestAnalysisHeaderData analysisHeader(WebResourceRequest request) {
        WebResourceRequestAnalysisHeaderData data = new WebResourceRequestAnalysisHeaderData();
        Map<String, String> headers = new HashMap<>();
        if (request != null && request.getRequestHeaders() != null) {
            headers.putAll(request.getRequestHeaders());
        }
        data.requestHeaders = headers;
        data.contentType = header(headers, "Content-Type");
        data.addAccessControlHeaderToResponse = !TextUtils.isEmpty(header(headers, "Origin"));
        data.body = "";
        return data;
    }

    /** A header's value, its name matched ignoring case; null when absent. */
    static String header(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
