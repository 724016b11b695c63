/*
 * Static helpers that treat a plain HashMap of header names to values as case-insensitive, while
 * the map's own lookup is case-sensitive. Lookups and removals walk every entry and compare names
 * with equalsIgnoreCase. addHeader removes every case variant before putting, so only one spelling
 * of a name remains. contentLength builds on getHeader and a lenient parse that turns a missing or
 * unparsable value into -1.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpHeaders {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64a634c049b2d53682def78491100fcb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64a634c049b2d53682def78491100fcb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Replaces rather than appends: with {"content-type":"a"}, adding ("Content-Type","b") leaves
     * only {"Content-Type":"b"}, and the new entry keeps the caller's spelling. Unlike getHeader,
     * this has no null-map guard.
     */
    public static void addHeader(HashMap<String, String> headers, String name, String value) {
        if (PatchProxy.isSupport(new Object[]{headers, name, value}, null, changeQuickRedirect, true, "f8edd7bf776cb3cb9adf179910109e0f", 4611686018427387904L, new Class[]{HashMap.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headers, name, value}, null, changeQuickRedirect, true, "f8edd7bf776cb3cb9adf179910109e0f", new Class[]{HashMap.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // This must run before put, because put alone would keep the old differently-cased key
        // beside the new one.
        removeHeader(headers, name);
        headers.put(name, value);
    }

    public static void removeHeader(HashMap<String, String> headers, String name) {
        if (PatchProxy.isSupport(new Object[]{headers, name}, null, changeQuickRedirect, true, "5a9bdfd526dfc8b3f535d9508397513e", 4611686018427387904L, new Class[]{HashMap.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headers, name}, null, changeQuickRedirect, true, "5a9bdfd526dfc8b3f535d9508397513e", new Class[]{HashMap.class, String.class}, Void.TYPE);
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException. The loop keeps
        // going after a match, so every case variant is removed, not just the first.
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey().equalsIgnoreCase(name)) {
                iterator.remove();
            }
        }
    }

    public static String getHeader(HashMap<String, String> headers, String name) {
        if (PatchProxy.isSupport(new Object[]{headers, name}, null, changeQuickRedirect, true, "100e792cac8e0ebf11d4d06bdde44f1d", 4611686018427387904L, new Class[]{HashMap.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{headers, name}, null, changeQuickRedirect, true, "100e792cac8e0ebf11d4d06bdde44f1d", new Class[]{HashMap.class, String.class}, String.class);
        }
        // A null map gives null, the same result as a missing header. When several case variants
        // are present, which one is returned depends on HashMap iteration order.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // The call is made on name, so name must be non-null whenever the map has entries.
                if (name.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public static long contentLength(HashMap<String, String> headers) {
        return PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, "ef4f602768eb8cd4e52b0dfa3fe4146b", 4611686018427387904L, new Class[]{HashMap.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, "ef4f602768eb8cd4e52b0dfa3fe4146b", new Class[]{HashMap.class}, Long.TYPE)).longValue() : stringToLong(getHeader(headers, "Content-Length"));
    }

    private static long stringToLong(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "7d94c4f2d121f5fb0fd7e48a69c9ba5f", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "7d94c4f2d121f5fb0fd7e48a69c9ba5f", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        // A missing header and a malformed one both give -1, so callers cannot tell them apart.
        // "42" gives 42, while " 42" or "4.2" give -1 because parseLong accepts neither spaces nor
        // fractions.
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
