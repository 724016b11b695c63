/*
 * Static checks on URL strings and their parts, plus lookup of a page's monitor id from launch
 * config or the query string. isHttpUrl, isUrl and getMonitorId treat null or empty input as a
 * non-match, while isValidDomainLabel and isValidPath expect a non-null string.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8861540423487930720L);
    }

    public static boolean isHttpUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = UrlUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14660887)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14660887)).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lowerCase = str.toLowerCase();
        return lowerCase.startsWith("http://") || lowerCase.startsWith("https://");
    }

    /** Whether the text is a link: a scheme and a host, as in https://host/path or dpmer://host. */
    public static boolean isUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Uri uri = Uri.parse(str);
        // mailto:x has a scheme but no authority, so it gives false; a relative path such as /a/b
        // has neither.
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority());
    }

    // 3 to 63 lowercase letters, digits or hyphens, neither starting nor ending with a hyphen
    public static boolean isValidDomainLabel(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = UrlUtils.changeQuickRedirect;
        // The pattern needs at least three characters, so a and ab fail. A null str throws instead
        // of returning false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8315577) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8315577)).booleanValue() : Pattern.matches("^[0-9a-z][0-9a-z-]{1,61}[0-9a-z]$", str);
    }

    public static boolean isValidPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = UrlUtils.changeQuickRedirect;
        // The path needs 1 to 1023 characters with no #, &, ?, ^, |, backslash, * or space, and no
        // leading slash. For example, img/a.png passes, while /img/a.png and a b fail.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12901360) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12901360)).booleanValue() : str.length() >= 1 && str.length() <= 1023 && !str.contains("#") && !str.contains("&") && !str.contains("?") && !str.contains("^") && !str.contains("|") && !str.contains("\\") && !str.contains("*") && !str.contains(" ") && !str.startsWith("/");
    }

    /**
     * The monitoring project of a KNB page: the one its launch parameters name, else the url's
     * knb_monitor_id query parameter, else null.
     */
    public static String getMonitorId(BundleInfo3 config, String url) {
        // A non-empty id from the config wins even when the url carries one.
        if (config != null && !TextUtils.isEmpty(config.getMonitorId())) {
            return config.getMonitorId();
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // Opaque forms such as mailto:x are not hierarchical, and getQueryParameter throws on
            // them, so they return null first. A missing parameter also yields null.
            return uri.isHierarchical() ? uri.getQueryParameter("knb_monitor_id") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
