package com.sankuai.meituan.kernel.net.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Helpers of the network monitor: the business code reported for a response (from its JSON body)
 * and the monitor log.
 */
public final class DpMonitorUtil {
    private static final String TAG = "net_monitor";

    /** Reported for a 2xx answer with an empty body. */
    public static final int CODE_EMPTY_BODY = 8901;
    /** Reported for a 2xx answer whose body is no JSON. */
    public static final int CODE_NOT_JSON = 8902;

    /** Response types: JSON (the default), thrift, html. Only JSON bodies are parsed. */
    public static final int TYPE_JSON = 1;
    public static final int TYPE_THRIFT = 2;
    public static final int TYPE_HTML = 3;

    private DpMonitorUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logEvent(String message) {
        Log.i(TAG, message);
    }

    /** Notes the host of a request about to be sent in the monitor log. */
    public static void E(String host) {
        if (!TextUtils.isEmpty(host)) {
            logEvent("request host: " + host);
        }
    }

    /** Notes the URL of a request about to be sent in the monitor log. */
    public static void F(String url) {
        if (!TextUtils.isEmpty(url)) {
            logEvent("request url: " + url);
        }
    }

    public static int getEmptyBodyCode() {
        return CODE_EMPTY_BODY;
    }

    /** The response type from the Content-Type header of the map. */
    public static int getMonitorType(Map<String, String> headers) {
        if (headers == null) {
            return TYPE_JSON;
        }
        String contentType = headers.get("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            if (contentType.equalsIgnoreCase("application/x-thrift")) {
                return TYPE_THRIFT;
            }
            if (contentType.toUpperCase().contains("HTML")) {
                return TYPE_HTML;
            }
        }
        return TYPE_JSON;
    }

    /**
     * The business code of a 2xx JSON body: its integer "code" field when it has one, 200 for
     * other JSON, CODE_NOT_JSON when it is no JSON. A gzip body is unzipped first.
     */
    public static int parseResponseCode(byte[] body, Charset charset, String contentEncoding) {
        if (body == null || body.length == 0) {
            return CODE_EMPTY_BODY;
        }
        try {
            byte[] bytes = body;
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                bytes = gunzip(body);
            }
            Object json = new JSONTokener(new String(bytes, charset)).nextValue();
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                Object code = object.opt("code");
                if (code instanceof Number) {
                    return ((Number) code).intValue();
                }
                if (code instanceof String) {
                    try {
                        return Integer.parseInt((String) code);
                    } catch (NumberFormatException ignored) {
                        return 200;
                    }
                }
                return 200;
            }
            if (json instanceof JSONArray) {
                return 200;
            }
            return CODE_NOT_JSON;
        } catch (Exception e) {
            return CODE_NOT_JSON;
        }
    }

    /** A brotli body is not parsed here: the code is the status code. */
    public static int getBrotliCode(int statusCode) {
        return statusCode;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
