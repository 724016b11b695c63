/*
 * Copies Set-Cookie headers from a network response into the Android WebView CookieManager. Each
 * cookie is stored under the request URL and, if it names a domain, again under that domain. The
 * store is then flushed and the response is returned unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CookieInterceptor extends BaseInterceptor {

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException, RequestException {
        // The response from chain.a is read for cookies, and this same object is returned on every
        // path.
        RawResponse response = chain.a(chain.request());
        List<Header> headers = response.headers();
        CookieManager cookieManager = CookieManager.getInstance();
        // With no headers the method returns early, so neither removeExpiredCookie nor flush runs.
        if (headers == null || headers.size() <= 0) {
            return response;
        }
        for (Header header : headers) {
            String name = header.getName();
            // Header names are lowercased before comparing, so Set-Cookie and SET-COOKIE both
            // match.
            if (!TextUtils.isEmpty(name) && TextUtils.equals(name.toLowerCase(Locale.getDefault()), "set-cookie")) {
                String value = header.getValue();
                if (!TextUtils.isEmpty(value)) {
                    // split takes a regular expression, here the literal pair semicolon-comma:
                    // a=1;,b=2 yields a=1 and b=2, while a=1; path=/ stays one entry.
                    String[] values = value.split(";,");
                    if (values.length > 0) {
                        cookieManager.removeExpiredCookie();
                        String url = chain.request().url();
                        for (String cookie : values) {
                            cookieManager.setCookie(url, cookie);
                            new StringBuilder().append("set-cookie url: ").append(url);
                            new StringBuilder().append("set-cookie value: ").append(cookie);
                            // cookie 带有 domain 属性时，再按该 domain 设置一次
                            String[] cookieValues = cookie.split(";");
                            for (String cookieValue : cookieValues) {
                                // An attribute " Domain=host" splits into " Domain", which is
                                // trimmed and lowercased to domain, and host, so the whole cookie
                                // is stored again under host. An attribute with no '=' gives one
                                // element and is skipped.
                                String[] domainValues = cookieValue.split("=");
                                if (domainValues.length > 1 && !TextUtils.isEmpty(domainValues[0]) &&
                                        TextUtils.equals("domain", domainValues[0].trim().toLowerCase(Locale.getDefault())) &&
                                        !TextUtils.isEmpty(domainValues[1])) {
                                    cookieManager.setCookie(domainValues[1], cookie);
                                    new StringBuilder().append("set-cookie url: ").append(domainValues[1]);
                                    new StringBuilder().append("set-cookie value: ").append(cookie);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Persists the cookies set above. It is reached only when the response had at least one
        // header.
        cookieManager.flush();
        return response;
    }
}
