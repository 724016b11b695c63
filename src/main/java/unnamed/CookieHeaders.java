/*
 * Turns a ResourceInfo into a Set-Cookie style header value: the name, the URL-encoded value, then
 * attributes chosen by the object's getters. formatSetCookie builds the string and calls
 * formatHttpDate for the Expires part. Both return an empty string instead of throwing on the
 * failures they catch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CookieHeaders {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6341220389220367552L);
    }

    /**
     * getUpdateTime drives Expires, isExpired drives Secure and isLocal drives HttpOnly; a null
     * cookie gives an empty string. URLEncoder writes a space as + and an ampersand as %26, so the
     * value a b&c becomes a+b%26c.
     */
    public static String formatSetCookie(ResourceInfo cookie) {
        Object[] objArr = {cookie};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2060652)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2060652);
        } else if (cookie == null) {
            return "";
        } else {
            try {
                // Only the value passes through URLEncoder; the name is written as it is.
                StringBuilder sbHeader = new StringBuilder(cookie.getName() + "=" + URLEncoder.encode(cookie.getValue(), "UTF-8"));
                if (cookie.getUpdateTime() != null) {
                    sbHeader.append("; Expires=" + formatHttpDate(cookie.getUpdateTime()));
                }
                if (cookie.isExpired()) {
                    sbHeader.append("; Secure");
                }
                if (cookie.isLocal()) {
                    sbHeader.append("; HttpOnly");
                }
                return sbHeader.toString();
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
    }

    /**
     * Uses a fresh SimpleDateFormat per call because instances of that class are not safe to share
     * between threads. Locale.US keeps day and month names in English, and the GMT zone makes the
     * literal GMT suffix accurate.
     */
    private static String formatHttpDate(Date local) {
        Object[] objArr = {local};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5605334)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5605334);
        }
        SimpleDateFormat formatHttp = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        formatHttp.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return formatHttp.format(local);
        } catch (Exception e) {
            return "";
        }
    }
}
