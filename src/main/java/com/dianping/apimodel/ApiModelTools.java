package com.dianping.apimodel;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.nvnetwork.Request;
import com.meituan.android.common.mtguard.MTGuard;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import unnamed.Header3;

/**
 * What mapi requests add for the server's checks: the Babel request signature, and the device
 * identification ("siua") header. Both come from MTGuard.
 */
public final class ApiModelTools {

    private ApiModelTools() {
    }

    /**
     * The request with MTGuard's Babel signature: its url replaced by the signed one and the
     * signature headers added.
     */
    public static Request signRequestForBabel(Request request) {
        if (request == null || request.url() == null) {
            return request;
        }
        Map<String, String> headers = request.headers();
        String userAgent = headers == null ? null : headers.get("User-Agent");
        String contentEncoding = headers == null ? null : headers.get("Content-Encoding");
        String contentType = headers == null ? null : headers.get("Content-Type");
        String signedUrl = MTGuard.requestSignatureForBabel(request.method(), request.url(), userAgent,
                contentEncoding, contentType, null);
        if (signedUrl != null) {
            request.setUrl(signedUrl);
        }
        Map<String, String> signature = MTGuard.requestSignatureForBabelV4(request.method(), request.url(), userAgent,
                contentEncoding, contentType, null);
        if (signature != null) {
            for (Map.Entry<String, String> entry : signature.entrySet()) {
                request.addHeaders(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    /** One "siua" header with MTGuard's user identification, empty when it has none. */
    public static List<Header3> addSiua() {
        byte[] siua = null;
        try {
            siua = MTGuard.userIdentification();
        } catch (Throwable ignored) {
            // An empty value still lets the request go out.
        }
        List<Header3> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("siua", siua == null ? "" : new String(siua)));
        return headers;
    }

    /**
     * The header that marks a request from a client in RC (swimlane test) status, sent only while
     * {@code RcStatusStore.isRcEnabled()}.
     */
    public static List<Header3> addYongdao() {
        List<Header3> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("is_rc_status", "true"));
        return headers;
    }

    /**
     * Headers naming the Picasso views the page wants with the response: the view's name, its
     * group and a list of names (comma-joined); the ones not given are left out.
     */
    public static List<Header3> picassoCacheHeader(String name, String group, String[] names) {
        List<Header3> headers = new ArrayList<>();
        if (name != null && !name.isEmpty()) {
            headers.add(new BasicNameValuePair("picasso_name", name));
        }
        if (group != null && !group.isEmpty()) {
            headers.add(new BasicNameValuePair("picasso_group", group));
        }
        if (names != null) {
            StringBuilder joined = new StringBuilder();
            for (String each : names) {
                if (each == null || each.isEmpty()) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(each);
            }
            headers.add(new BasicNameValuePair("picasso_array", joined.toString()));
        }
        return headers;
    }
}
