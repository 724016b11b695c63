/*
 * Adds the WebView cookie store's cookies for a request URL to the request as a Cookie header,
 * unless the URL's host is in the app environment's cookie whitelist. It then passes the rebuilt
 * request down the chain. intercept reads the cookie and asks isInCookieWhitelist, which fetches
 * the list from ReccePlatform's AppEnvProvider on every call.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;
import java.util.List;

public class CookieInterceptor2 extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-404266081206501847L);
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException, RequestException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = CookieInterceptor2.changeQuickRedirect;
        // When a patch is registered for this method, PatchProxy returns the patch's result and
        // the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 175353)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 175353);
        }
        Request.Builder builder = chain.request().newBuilder();

        String urlPath = chain.request().url();
        String cookie = CookieManager.getInstance().getCookie(urlPath);
        boolean isInCookieWhite = isInCookieWhitelist(HostUtils.getHost(urlPath));
        // Whitelisted hosts are sent with no cookies, and a null or empty cookie string adds no
        // header. For example, if the host is in the list, the request goes on without a Cookie
        // header.
        if (!isInCookieWhite && !TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
            if (HostUtils.isDebug()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Cookie: ").append(cookie);
            }
        }

        // The built request is forwarded whether or not a header was added.
        return chain.a(builder.build());
    }

    private boolean isInCookieWhitelist(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = CookieInterceptor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7009968)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7009968);
        }
        // A null provider or a null list counts as not whitelisted, so cookies are then attached.
        AppEnvProvider appEnvProvider = ReccePlatform.getAppEnvProvider();
        if (appEnvProvider != null) {
            List<String> cookieWhiteList = appEnvProvider.getCookieWhiteList();
            if (cookieWhiteList != null) {
                return cookieWhiteList.contains(host);
            }
        }
        return false;
    }
}
