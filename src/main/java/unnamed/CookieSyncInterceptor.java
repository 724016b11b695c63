/*
 * Copies Set-Cookie headers from each network response into the android.webkit CookieManager
 * store. Each cookie is stored for the request URL, and also under its domain attribute when that
 * domain covers the request host. Expired cookies are removed before writing, and the store is
 * flushed afterwards. The response itself is returned unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.util.List;

public class CookieSyncInterceptor extends NeoFallbackInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5867761505147845537L);
    }

    @Override
    public RawResponse doIntercept(o.a chain) throws IOException, NeoException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 978896)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 978896);
        }
        // The response is obtained before any cookie work, so if obtaining it throws, the cookie
        // store is never touched.
        RawResponse response = chain.a(chain.request());
        List<Header> headers = response.headers();
        CookieManager cookieManager = CookieManager.getInstance();
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                String headerName = header.getName();
                // Header names are lowercased before comparing, so "Set-Cookie" and "SET-COOKIE"
                // both count.
                if (!TextUtils.isEmpty(headerName) && TextUtils.equals(headerName.toLowerCase(), "set-cookie")) {
                    String headerValue = header.getValue();
                    if (!TextUtils.isEmpty(headerValue)) {
                        // Splits on the two-character sequence ";,". For example, "a=1;
                        // Path=/;,b=2" yields "a=1; Path=/" and "b=2", while a value without the
                        // sequence stays one cookie.
                        String[] split = headerValue.split(";,");
                        if (split.length > 0) {
                            // Expired cookies are purged once for each non-empty Set-Cookie
                            // header, before its cookies are written.
                            cookieManager.removeExpiredCookie();
                            String url = chain.request().url();
                            // A null URL leaves the host null, which makes isDomainOfHost reject
                            // every domain attribute.
                            String requestHost = url == null ? null : Uri.parse(url).getHost();
                            for (String str : split) {
                                cookieManager.setCookie(url, str);
                                "set-cookie url: ".concat(String.valueOf(url));
                                "set-cookie value: ".concat(String.valueOf(str));
                                for (String str2 : str.split(";")) {
                                    // Splits each attribute on "=". For example, "
                                    // Domain=.x.example" gives " Domain" and ".x.example", and the
                                    // value part is passed to setCookie exactly as written.
                                    String[] split2 = str2.split("=");
                                    // A cookie is also stored under its domain attribute's value,
                                    // but only when that domain covers the request host. The
                                    // attribute name must equal "domain" in any case, spaces
                                    // around it ignored.
                                    if (split2.length > 1 && !TextUtils.isEmpty(split2[0]) && TextUtils.equals("domain", split2[0].trim().toLowerCase()) && !TextUtils.isEmpty(split2[1]) && isDomainOfHost(requestHost, split2[1])) {
                                        cookieManager.setCookie(split2[1], str);
                                        "set-cookie url: ".concat(String.valueOf(split2[1]));
                                        "set-cookie value: ".concat(String.valueOf(str));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Flush runs whenever the response had any headers, even if none of them was
            // Set-Cookie.
            cookieManager.flush();
        }
        return response;
    }

    /**
     * Accepts a domain that equals the host or is a dot-bounded suffix of it, ignoring case and
     * one leading dot. For example, host "api.x.example" with ".X.example" gives true, and host
     * "ax.example" with "x.example" gives false. A domain of just "." becomes empty and is
     * rejected.
     */
    private static boolean isDomainOfHost(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.trim().toLowerCase();
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        String h = host.toLowerCase();
        return !d.isEmpty() && (h.equals(d) || h.endsWith("." + d));
    }
}
