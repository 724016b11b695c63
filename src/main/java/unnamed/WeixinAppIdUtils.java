/*
 * Reads the "weixin_key" entry from the application's manifest meta-data and returns it as a
 * string, using the literal "YOUR_WEIXIN_APP_ID" when the entry is missing, empty, or cannot be
 * read. Unless a PatchProxy hot patch handles the call, a fresh lookup through PackageManager runs
 * on each call, and nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeixinAppIdUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3460536570595314329L);
    }

    public static String getWeixinAppId(Context context) {
        ApplicationInfo appInfo;
        String appId = null;

        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WeixinAppIdUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14112872)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14112872);
        }

        // Any exception from the package lookup, such as NameNotFoundException, is printed and
        // turned into the placeholder instead of being thrown.
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // String.valueOf turns a missing key into the text "null" and a numeric entry into
                // its decimal string, which is why the check below compares against "null".
                appId = String.valueOf(appInfo.metaData.get("weixin_key"));
            }
            // Covers three cases: no metadata bundle (appId still null), a missing key (the "null"
            // text), and an empty string value.
            if (TextUtils.isEmpty(appId) || TextUtils.equals("null", appId)) {
                appId = "YOUR_WEIXIN_APP_ID";
            }
        } catch (Exception e) {
            e.printStackTrace();
            appId = "YOUR_WEIXIN_APP_ID";
        }
        return appId;
    }
}
