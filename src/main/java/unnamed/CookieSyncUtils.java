/*
 * Writes one HttpCookie into the WebView CookieManager as a Set-Cookie style string for each
 * target domain. setCookie takes the cookie's own domain, or DEFAULT_DOMAINS when it has none. It
 * builds a string for each domain with buildCookieString and hands it to CookieManager under an
 * https URL for that domain. A failure to get the CookieManager ends the call. A failure for one
 * domain is logged and the remaining domains are still written.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * webview内部使用
 */
public final class CookieSyncUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fallback targets, used only when the cookie has no domain; the cookie is then written once
     * per entry, ten times in all.
     */
    public static final List<String> DEFAULT_DOMAINS = Arrays.asList(".site-one.example",
            ".site-two.example", ".site-three.example", ".site-four.example", ".site-five.example",
            ".site-six.example", ".site-seven.example", ".site-eight.example", ".site-nine.example", ".site-ten.example");

    static {
        Paladin.c(-4330558897910592651L);
    }

    /**
     * Produces "name=value; Domain=..." followed by optional Path, Expires, Secure and HttpOnly
     * attributes. The Domain attribute is always the target domain passed in, not the cookie's
     * own.
     */
    private static String buildCookieString(String domain, HttpCookie httpCookie) {
        if (PatchProxy.isSupport(new Object[]{domain, httpCookie}, null, changeQuickRedirect, 15033735)) {
            return (String) PatchProxy.accessDispatch(new Object[]{domain, httpCookie}, null, changeQuickRedirect, 15033735);
        }
        if (httpCookie == null) {
            // An empty result makes setCookie skip this domain.
            return "";
        }
        String value = "";
        try {
            value = httpCookie.getValue();
        } catch (Throwable t) {
            value = httpCookie.getValue();
        }
        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append(httpCookie.getName() + "=" + value);

        cookieBuilder.append("; Domain=" + domain);

        if (!TextUtils.isEmpty(httpCookie.getPath())) {
            cookieBuilder.append("; Path=" + httpCookie.getPath());
        }

        // Max-age becomes an absolute expiry: with max-age 3600 the date is now plus 3,600,000 ms.
        // A zero or negative max-age adds no Expires attribute.
        if (httpCookie.getMaxAge() > 0) {
            Date date = new Date(System.currentTimeMillis() + httpCookie.getMaxAge() * 1000);
            // The US locale and GMT zone keep day names, month names and clock time the same
            // whatever the device settings are.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            cookieBuilder.append("; Expires=" + format.format(date));
        }

        if (httpCookie.getSecure()) {
            cookieBuilder.append("; Secure");
        }
        // HttpOnly is added only for cookies named token or dper, whatever the source cookie's own
        // flag says.
        if (TextUtils.equals("token", httpCookie.getName())
                || TextUtils.equals("dper", httpCookie.getName())) {
            cookieBuilder.append("; HttpOnly");
        }
        return cookieBuilder.toString();
    }

    public static void setCookie(HttpCookie cookie) {
        if (PatchProxy.isSupport(new Object[]{cookie}, null, changeQuickRedirect, 15755945)) {
            PatchProxy.accessDispatch(new Object[]{cookie}, null, changeQuickRedirect, 15755945);
            return;
        }
        CookieManager cookieManager = null;
        List<String> domains = null;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Throwable th) {
            MTBizPayLogger.f("setCookie,{0}->ex:{1}", "CookieManager init", th);
            cookieManager = null;
        }
        if (cookie == null || cookieManager == null) {
            return;
        }
        String domain = cookie.getDomain();
        if (!TextUtils.isEmpty(domain)) {
            domains = Arrays.asList(domain);
        }
        if (domains == null || domains.size() == 0) {
            domains = DEFAULT_DOMAINS;
        }
        for (String targetDomain : domains) {
            String cookieString = buildCookieString(targetDomain, cookie);
            if (TextUtils.isEmpty(cookieString)) {
                continue;
            }
            MTBizPayLogger.f("BizPayCookieUtils, setCookie, {0}", cookieString);
            try {
                cookieManager.setCookie("https://" + targetDomain, cookieString);
            } catch (Throwable th) {
                MTBizPayLogger.f("setCookie,{0}->ex:{1}", "CookieManager setCookie", th);
            }

        }
    }

}
