package com.meituan.shadowsong.mss;

import android.net.Uri;
import android.util.Base64;

import com.sankuai.meituan.retrofit2.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs an MSS (S3-compatible) request: HMAC-SHA1 over the method, Content-MD5, Content-Type,
 * Date, the x-amz- headers and the resource path with its sub-resources, Base64 encoded.
 */
public class LoadState {

    public static String computeSignature(String url, String method, String md5, String contentType,
                                          List<Header> userHeaders, String key) throws Exception {
        String date = "";
        Map<String, String> amzHeaders = new TreeMap<>();
        if (userHeaders != null) {
            for (Header header : userHeaders) {
                String name = header.getName().toLowerCase(Locale.US).trim();
                if ("date".equals(name)) {
                    date = header.getValue();
                } else if (name.startsWith("x-amz-")) {
                    String value = header.getValue().trim();
                    String old = amzHeaders.get(name);
                    amzHeaders.put(name, old == null ? value : old + "," + value);
                }
            }
        }
        StringBuilder toSign = new StringBuilder();
        toSign.append(method).append('\n').append(md5).append('\n').append(contentType).append('\n').append(date).append('\n');
        for (Map.Entry<String, String> entry : amzHeaders.entrySet()) {
            toSign.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
        }
        toSign.append(canonicalResource(url));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        byte[] raw = mac.doFinal(toSign.toString().getBytes("UTF-8"));
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    /**
     * The encoded path, then the query parameters that are sub-resources, sorted by name.
     */
    private static String canonicalResource(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath();
        StringBuilder resource = new StringBuilder(path == null || path.isEmpty() ? "/" : path);
        List<String> names = new ArrayList<>();
        for (String name : uri.getQueryParameterNames()) {
            if (RequestSigner.subResources.contains(name)) {
                names.add(name);
            }
        }
        Collections.sort(names);
        char separator = '?';
        for (String name : names) {
            resource.append(separator).append(name);
            String value = uri.getQueryParameter(name);
            if (value != null && !value.isEmpty()) {
                resource.append('=').append(value);
            }
            separator = '&';
        }
        return resource.toString();
    }
}
