/*
 * Builds the cookie string for web pages and holds a few small web helpers. getCookieHeader joins
 * "edper=", the value of AppShellGlobal.r() and the token fragment from getTokenCookie.
 * getTokenCookie takes the user token from KNBWebManager's environment and the cookie name from
 * CookieUtil. The other methods read a url from a ProxyWrapper, reload a WebView and return a
 * fixed version number.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.titans.utils.CookieUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

public class WebCookieHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(746110174106146050L);
    }

    private static String getTokenCookie() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebCookieHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15054858)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15054858);
        }
        String token = "";
        // getEnvironment is called twice here; when it returns null, the token stays "".
        if (KNBWebManager.getEnvironment() != null) {
            token = KNBWebManager.getEnvironment().getUserToken();
        }
        String key = ";token";
        // The CookieUtil name is used only when both the token and that name are non-empty,
        // otherwise "token" is kept: token "abc" with name "t" gives ";t=abc", and no token gives
        // ";token=".
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(CookieUtil.getTokenCookieKey())) {
            key = ";" + CookieUtil.getTokenCookieKey();
        }
        return key + "=" + token;
    }

    public static String getTokenFrom(ProxyWrapper mWeakRef) {
        ChangeQuickRedirect changeQuickRedirect = WebCookieHelper.changeQuickRedirect;
        // Returns "" for a null wrapper or bridge, and the uploaded object's url otherwise, which may
        // itself be null.
        return PatchProxy.isSupport(new Object[]{mWeakRef}, null, changeQuickRedirect, 5801858) ? (String) PatchProxy.accessDispatch(new Object[]{mWeakRef}, null, changeQuickRedirect, 5801858) : (mWeakRef == null || mWeakRef.bridge == null) ? "" : mWeakRef.bridge.url;
    }

    public static int getVersion() {
        // Fixed constant; nothing in this class derives or changes it.
        return 14;
    }

    public static String getCookieHeader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebCookieHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14350454)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14350454);
        }
        // The token fragment begins with ';', so the header has the form edper=<value>;token=abc.
        return "edper=" + AppShellGlobal.r() + getTokenCookie();
    }

    public static void reloadPage(android.webkit.WebView webViewMerchant) {
        ChangeQuickRedirect changeQuickRedirect = WebCookieHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webViewMerchant}, null, changeQuickRedirect, 3024526)) {
            PatchProxy.accessDispatch(new Object[]{webViewMerchant}, null, changeQuickRedirect, 3024526);
            return;
        }
        // A null WebView throws NullPointerException here.
        webViewMerchant.reload();
    }
}
