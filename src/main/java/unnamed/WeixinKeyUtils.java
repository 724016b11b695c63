/*
 * Reads a string key from the app's manifest meta-data. The unpatched path returns an empty string
 * rather than null when the key is missing, empty or unreadable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeixinKeyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7270230734388334463L);
    }

    public static String getWeixinKey(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WeixinKeyUtils.changeQuickRedirect;
        String str = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16259701)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16259701);
        }
        String sb2 = "";
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would be null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    Object value = bundle.get("weixin_key");
                    if (value != null) {
                        // String.valueOf turns a non-string value, such as an integer entry, into
                        // its text form.
                        str = String.valueOf(value);
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            }
            return sb2;
        } catch (Exception e) {
            // Any failure, such as a missing package, is logged and mapped to the empty string.
            Logger12.log("getWeiXinKey: " + e.getMessage());
            return sb2;
        }
    }
}
