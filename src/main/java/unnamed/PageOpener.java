/*
 * Opens a URL from a context or activity, sending http and https addresses to WebViewActivity and
 * every other scheme to PageNavigator. A null context or activity, or an empty URL, makes the call
 * do nothing, and a registered Robust patch replaces each method's body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PageOpener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7988632159719654014L);
    }

    public static void openPageWithFlag(Context context, String url, boolean addReferrer) {
        Object[] objArr = {context, url, Byte.valueOf(addReferrer ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PageOpener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10940369)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10940369);
        } else if (context != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                WebViewActivity.Z1(context, url);
            } else {
                PageNavigator.openPage(context, url, addReferrer);
            }
        }
    }

    /**
     * Same routing as openPageWithFlag, but forwards requestCode to either target and has no
     * referrer flag.
     */
    public static void openPageForResult(Activity activity, String url, int requestCode) {
        Object[] objArr = {activity, url, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = PageOpener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5507098)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5507098);
        } else if (activity != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                WebViewActivity.a2(activity, url, requestCode);
            } else {
                PageNavigator.openPageForResult(activity, url, requestCode);
            }
        }
    }

    /**
     * Shorthand for openPageWithFlag with addReferrer set to true.
     */
    public static void openPage(Context context, String url) {
        Object[] objArr = {context, url};
        ChangeQuickRedirect changeQuickRedirect = PageOpener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12883818)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12883818);
        } else {
            openPageWithFlag(context, url, true);
        }
    }
}
