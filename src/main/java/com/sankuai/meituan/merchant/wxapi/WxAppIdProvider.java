/*
 * Reads the WeChat app id from the weixin_key meta-data entry of the app's own package info. It
 * falls back to a fixed string when the entry is missing, empty or unreadable.
 */
package com.sankuai.meituan.merchant.wxapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WxAppIdProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b02d8081b7f994194df67409608f797a");
    }

    public static String getWxAppId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0297c6820a6ff4160696d5f060cd59d2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0297c6820a6ff4160696d5f060cd59d2");
        }
        String str = null;
        try {
            // Flag 128 asks the package manager to fill in metaData.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // String.valueOf turns a missing key's null into the text "null", which the
                    // next check rejects along with an empty value.
                    str = String.valueOf(bundle.get("weixin_key"));
                }
                if (!TextUtils.isEmpty(str) && !TextUtils.equals("null", str)) {
                    return str;
                }
            }
        } catch (Exception unused) {
        }
        // Reached on any exception, on absent metadata, or on a value that is empty or "null".
        return "YOUR_WECHAT_APP_ID";
    }
}
