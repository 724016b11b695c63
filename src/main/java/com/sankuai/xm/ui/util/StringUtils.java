/*
 * Static text helpers: formatFileSize turns a byte count into a short size label, and isHttpUrl
 * requires both a fixed-prefix check (startWithHttp) and a whole-string web-address match (isUrl).
 * Each method first asks PatchProxy whether a replacement is registered on changeQuickRedirect
 * and, if so, returns the dispatched result instead of running its own body.
 */
package com.sankuai.xm.ui.util;

import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The pattern keeps at most two fraction digits and drops trailing zeros, so 2048 bytes gives
     * "2KB" and 1536 gives "1.5KB".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");

    public StringUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "604df2af989a58ccfddc171e67ab7fff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "604df2af989a58ccfddc171e67ab7fff", new Class[0], Void.TYPE);
        }
    }

    /**
     * 将字节数格式化为 B/KB/MB/GB 文本，最多保留两位小数
     */
    public static String formatFileSize(final double size) {
        if (PatchProxy.isSupport(new Object[]{new Double(size)}, null, changeQuickRedirect, true, "42eeb8828324085d8ed78567e51185f2", 4611686018427387904L, new Class[]{Double.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(size)}, null, changeQuickRedirect, true, "42eeb8828324085d8ed78567e51185f2", new Class[]{Double.TYPE}, String.class);
        }
        // 89999KB 显示为 87.89MB
        final double GB = 1024 * 1024 * 1024;
        final double MB = 1024 * 1024;
        final double KB = 1024;
        // Units are tried from the largest down, so the first threshold the size reaches picks the
        // unit; anything under 1024, including zero or negative input, falls through to plain
        // bytes, e.g. 512 gives "512B".
        if (size >= GB)
            return DECIMAL_FORMAT.format(size / GB) + "GB";
        if (size >= MB)
            return DECIMAL_FORMAT.format(size / MB) + "MB";
        if (size >= KB)
            return DECIMAL_FORMAT.format(size / KB) + "KB";
        return DECIMAL_FORMAT.format(size) + "B";
    }

    public static boolean isHttpUrl(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "b362feff128f32439c24960f72366c79", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "b362feff128f32439c24960f72366c79", new Class[]{String.class}, Boolean.TYPE);
        }
        if (startWithHttp(text) && isUrl(text)) {
            return true;
        }
        return false;
    }

    public static boolean startWithHttp(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "89c1343f1da4beb5200e4c3a1898004a", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "89c1343f1da4beb5200e4c3a1898004a", new Class[]{String.class}, Boolean.TYPE);
        }
        if (text != null && (
                text.startsWith("http://") || text.startsWith("https://") || text.startsWith("Http://") || text.startsWith("Https://"))) {
            return true;
        }
        return false;
    }

    public static boolean isUrl(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "920b8e8d14f9596b9002714112c7d6ef", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "920b8e8d14f9596b9002714112c7d6ef", new Class[]{String.class}, Boolean.TYPE);
        }
        // matches() needs the whole string to be a web address, so a URL with surrounding words or
        // spaces returns false.
        if (text != null && Patterns.WEB_URL.matcher(text).matches()) {
            return true;
        }
        return false;
    }
}
