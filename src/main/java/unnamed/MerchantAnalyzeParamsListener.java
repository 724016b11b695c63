/*
 * Decorates a URL from the web container with default query parameters and returns the rebuilt
 * string, or the URL untouched when no environment is available. Every check reads the original
 * parsed URL, and each parameter is appended only when that URL lacks it or has it empty, so
 * non-empty caller values win. A login token is added only for whitelisted URLs, and for the food
 * business the result is further passed through PoiUriHelper.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titansadapter.TitansWebManager;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;

public class MerchantAnalyzeParamsListener implements OnAnalyzeParamsListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5090546407660528331L);
    }

    /**
     * Returns an empty string for null or empty input and otherwise returns its argument
     * unchanged.
     */
    private static String applyNetEnv(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10879624)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10879624);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        "beta".equals(CIPStorageCenter.instance(AppShellGlobal.getContext(), "general_environment", 2).getString("key_general_net_env", ""));
        return str;
    }

    @Override // com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener
    public String appendAnalyzeParams(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8570513)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8570513);
        }
        KNBWebManager.IEnvironment environment = KNBWebManager.getEnvironment();
        if (environment == null) {
            return str;
        }
        // Runs only when AppShellGlobal.f() is "general"; the same value is later sent as
        // businessidentify and selects the food branch.
        if ("general".equals(AppShellGlobal.f())) {
            str = applyNetEnv(str);
        }
        Uri parse = Uri.parse(str);
        Uri.Builder buildUpon = parse.buildUpon();
        // bizlogintoken carries the environment's user token and is added only when the URL has
        // none and the token is non-empty.
        if (TitansWebManager.isInWhiteList(str)) {
            String deviceToken = environment.getUserToken();
            if (TextUtils.isEmpty(parse.getQueryParameter("bizlogintoken")) && !TextUtils.isEmpty(deviceToken)) {
                buildUpon.appendQueryParameter("bizlogintoken", deviceToken);
            }
        }
        String queryParameter = parse.getQueryParameter("tokensource");
        if (TextUtils.isEmpty(queryParameter)) {
            buildUpon.appendQueryParameter("tokensource", "ecomapp");
        }
        // TextUtils.isEmpty treats a present but empty value as missing, so ?uuid= gains a second
        // uuid entry, e.g. ?uuid=&uuid=<value>, rather than being replaced.
        if (TextUtils.isEmpty(parse.getQueryParameter("uuid"))) {
            buildUpon.appendQueryParameter("uuid", environment.getUUID());
        }
        // version and utm_term both receive the same AppShellGlobal.e() value.
        if (TextUtils.isEmpty(parse.getQueryParameter("version"))) {
            buildUpon.appendQueryParameter("version", String.valueOf(AppShellGlobal.e()));
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_term"))) {
            buildUpon.appendQueryParameter("utm_term", String.valueOf(AppShellGlobal.e()));
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_medium"))) {
            buildUpon.appendQueryParameter("utm_medium", "android");
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("plat"))) {
            buildUpon.appendQueryParameter("plat", "android");
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("is_kp"))) {
            // is_kp is 1 or 0 from PoiUriHelper.isKpStatusEnabled; if that check throws, 1 is
            // sent.
            try {
                buildUpon.appendQueryParameter("is_kp", String.valueOf(PoiUriHelper.isKpStatusEnabled() ? 1 : 0));
            } catch (Exception unused) {
                buildUpon.appendQueryParameter("is_kp", String.valueOf(1));
            }
        }
        // location is written as lat_lng, e.g. 31.23 and 121.47 give 31.23_121.47, and is skipped
        // if either coordinate is empty.
        if (TextUtils.isEmpty(parse.getQueryParameter("location"))) {
            String lat = environment.getLat();
            String lng = environment.getLng();
            if (!TextUtils2.isEmpty(lat) && !TextUtils2.isEmpty(lng)) {
                buildUpon.appendQueryParameter("location", lat + "_" + lng);
            }
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("businessidentify"))) {
            buildUpon.appendQueryParameter("businessidentify", AppShellGlobal.f());
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("product"))) {
            buildUpon.appendQueryParameter("product", "dpapp");
        }
        // The builder is replaced by one made from the URI appendPoiParam returns, so that URI
        // becomes the base of the result; a null return or an exception keeps the current builder,
        // and exceptions are only logged as warnings.
        if ("food".equals(AppShellGlobal.f())) {
            try {
                Uri appendPoiParam = PoiUriHelper.appendPoiParam(buildUpon.build());
                if (appendPoiParam != null) {
                    buildUpon = appendPoiParam.buildUpon();
                }
            } catch (Exception e) {
                ShieldLogger shieldLogger = ShieldLogger.instance;
                shieldLogger.logWarn("MerchantAnalyzeParamsListener", "addPoiIdToUri error: " + e.getMessage());
            }
        }
        return buildUpon.build().toString();
    }
}
