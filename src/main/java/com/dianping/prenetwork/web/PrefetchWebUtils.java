package com.dianping.prenetwork.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import unnamed.VersionUtils2;

/**
 * Helpers of the web prefetch: page keys for the horn configs and the request description a web
 * request is matched by against the prefetched models.
 */
public class PrefetchWebUtils {

    /**
     * Sign of the comparison of two dotted versions, as VersionUtils2 compares them.
     */
    public static int compareVersion(String version1, String version2) {
        return VersionUtils2.compareVersion(version1, version2);
    }

    /**
     * The hex MD5 of the text, the key a page's config is cached under; an empty text gives "".
     */
    public static String hashKey(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }

    /**
     * The page url as scheme urls are configured: scheme, host, port and path, without query,
     * fragment or trailing slashes.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getEncodedAuthority() == null) {
            return url;
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + path;
    }

    /**
     * Describes a web request the way a prefetch config describes its request: method, url without
     * query, the query as params and the request headers. Null for a request without an http url.
     */
    public static JSONObject buildRequestJson(WebResourceRequest request) throws JSONException {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("method", TextUtils.isEmpty(request.getMethod()) ? "GET" : request.getMethod().toUpperCase());
        json.put("baseURL", "");
        json.put("url", scheme + "://" + uri.getEncodedAuthority() + (uri.getEncodedPath() == null ? "" : uri.getEncodedPath()));
        JSONObject params = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        json.put("params", params);
        JSONObject headers = new JSONObject();
        Map<String, String> requestHeaders = request.getRequestHeaders();
        if (requestHeaders != null) {
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        json.put("headers", headers);
        return json;
    }
}
