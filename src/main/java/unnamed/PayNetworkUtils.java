/*
 * Supplies helpers for pay networking. It picks an HTTP client builder based on the host app's
 * reported network type, pulls the path out of a URI string, returns a fixed base URL and checks
 * the session through the platform's environment provider. Each method first lets a Robust patch
 * registered in the shared changeQuickRedirect field answer in its place through PatchProxy.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayNetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1912138234432200365L);
    }

    public static HttpClient.Builder createHttpFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch claims this method, its result is returned and the network-type check below
        // is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5594497)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5594497);
        }
        AppEnvProvider ad = ReccePlatform.getAppEnvProvider();
        // TextUtils.equals treats null as unequal to "shark", so a missing provider or a null or
        // other network type falls back to the default client.
        if (ad == null || !TextUtils.equals(ad.getNetworkType(), "shark")) {
            return DefaultClientFactory.getClient();
        }
        return NetworkServiceProvider.getInstance();
    }

    public static String getUriPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10362306)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10362306);
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            Uri parse = Uri.parse(str);
            if (parse.isHierarchical()) {
                return parse.getPath();
            }
            return null;
        }
    }

    public static String getNpayBaseUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14808911)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14808911);
        }
        return "https://npay.example";
    }

    public static boolean hasValidSession() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9663893)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9663893)).booleanValue();
        }
        // The provider is passed on as returned, without a null check here.
        return SessionValidator.isValid(ReccePlatform.getAppEnvProvider());
    }
}
