/*
 * Reads an app id from the weixin_key entry in the application's manifest metadata, and returns a
 * fixed constant when no usable value can be read.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeixinConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-154260893646525085L);
    }

    public static String getWeixinAppId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        String valueOf = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 262419)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 262419);
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would not be filled.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // String.valueOf turns a missing key into the text "null", which the next
                    // check rejects along with empty strings.
                    valueOf = String.valueOf(metaData.get("weixin_key"));
                }
                if (!TextUtils.isEmpty(valueOf) && !TextUtils.equals("null", valueOf)) {
                    return valueOf;
                }
            }
        } catch (Exception unused) {
        }
        // Reached after any exception, such as a null context or an unknown package, after missing
        // metadata, and after an empty or "null" value.
        return "WEIXIN_APP_ID_PLACEHOLDER";
    }
}
