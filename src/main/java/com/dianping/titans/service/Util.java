package com.dianping.titans.service;

import android.text.TextUtils;

import com.dianping.titans.offline.util.MimeUtil;

import java.io.Closeable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import unnamed.GsonProvider2;

/** Small helpers of the service worker: JSON, md5 names, default headers. */
public final class Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Util() {
    }

    /** The object for json, or null when json is empty or not of that form. */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonProvider2.getGson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return GsonProvider2.getGson().toJson(object);
    }

    /** The md5 of text in lowercase hex, fit for a file name; its hash code when md5 can't be had. */
    public static String getUrlMD5Safe(String text) {
        String value = text == null ? "" : text;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return Integer.toHexString(value.hashCode());
        }
    }

    /** The MIME type the resource at url is served with, by its extension. */
    public static String getDefaultMime(String url) {
        return MimeUtil.getDefaultMime(url, false);
    }

    /** The headers of a resource that neither the cache nor its config gives any for. */
    public static Map<String, String> getDefaultHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", getDefaultMime(url));
        return headers;
    }

    public static void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
