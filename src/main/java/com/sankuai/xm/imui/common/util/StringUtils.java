/*
 * Formats byte counts as short human-readable sizes and checks whether a string is an HTTP or
 * HTTPS web URL. The static initializer, the constructor and every method first ask
 * PatchProxy.isSupport whether changeQuickRedirect should take the call; if so, they run
 * PatchProxy.accessDispatch instead of the local body. formatFileSize uses DECIMAL_FORMAT, which
 * the static block creates once. isHttpUrl joins startWithHttp's prefix check with isUrl's pattern
 * match.
 */
package com.sankuai.xm.imui.common.util;

import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The pattern "0.##" prints at most two fraction digits and drops trailing zeros, so 1.50
     * prints as 1.5 and 2.00 as 2.
     */
    private static DecimalFormat DECIMAL_FORMAT;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "77a3df20572ace74924c10a13dcae9cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "77a3df20572ace74924c10a13dcae9cf", new Class[0], Void.TYPE);
        } else {
            DECIMAL_FORMAT = new DecimalFormat("0.##");
        }
    }

    public StringUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b321ed406e66b3710ae11bd4bfe72eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b321ed406e66b3710ae11bd4bfe72eb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Picks the largest 1024-based unit the size reaches, divides by it and appends the unit. For
     * example, 1536 is at least 1024 but below 1048576, so 1536/1024 gives "1.5KB", while 500
     * gives "500B".
     */
    public static String formatFileSize(double size) {
        return PatchProxy.isSupport(new Object[]{new Double(size)}, (Object)null, changeQuickRedirect, true, "7c758be55b2e417237658b3e1b6533a5", 4611686018427387904L, new Class[]{Double.TYPE}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{new Double(size)}, (Object)null, changeQuickRedirect, true, "7c758be55b2e417237658b3e1b6533a5", new Class[]{Double.TYPE}, String.class) : (size >= 1.073741824E9D ? DECIMAL_FORMAT.format(size / 1.073741824E9D) + "GB" : (size >= 1048576.0D ? DECIMAL_FORMAT.format(size / 1048576.0D) + "MB" : (size >= 1024.0D ? DECIMAL_FORMAT.format(size / 1024.0D) + "KB" : DECIMAL_FORMAT.format(size) + "B")));
    }

    public static boolean isHttpUrl(String url) {
        // Both tests must pass. If the prefix test fails, isUrl is skipped, and null fails either
        // way.
        return PatchProxy.isSupport(new Object[]{url}, (Object)null, changeQuickRedirect, true, "959d842a78c221ecb8360739cefcf049", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{url}, (Object)null, changeQuickRedirect, true, "959d842a78c221ecb8360739cefcf049", new Class[]{String.class}, Boolean.TYPE) : startWithHttp(url) && isUrl(url);
    }

    public static boolean startWithHttp(String url) {
        return PatchProxy.isSupport(new Object[]{url}, (Object)null, changeQuickRedirect, true, "ae75dddda8b12399843fd5f9c49e1392", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{url}, (Object)null, changeQuickRedirect, true, "ae75dddda8b12399843fd5f9c49e1392", new Class[]{String.class}, Boolean.TYPE) : (url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("Http://") || url.startsWith("Https://")));
    }

    public static boolean isUrl(String url) {
        // matches() needs the whole string to fit Patterns.WEB_URL, so any text around a URL makes
        // the result false.
        return PatchProxy.isSupport(new Object[]{url}, (Object)null, changeQuickRedirect, true, "8b07aae8dad8181f7f3bd48bcd429884", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{url}, (Object)null, changeQuickRedirect, true, "8b07aae8dad8181f7f3bd48bcd429884", new Class[]{String.class}, Boolean.TYPE) : url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
