/*
 * Reads a Bundle extra from an Intent and converts it to the requested class by serializing the
 * Bundle to JSON with the shared Gson, then deserializing that JSON. The result is null for a null
 * intent, an empty key, a missing extra or any failure.
 */
package com.sankuai.merchant.platform.base.mrn.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.LogUtils;

public final class IntentParamParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("91d9c9fe81694e2edba37cad56adfbec");
    }

    public static <T> T parseParam(Intent intent, String str, Class<T> cls) {
        Object obj;
        Object[] objArr = {intent, str, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a288f85215d3ed48302fcaf923adba9e", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a288f85215d3ed48302fcaf923adba9e");
        } else if (intent == null || TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                Bundle bundleExtra = intent.getBundleExtra(str);
                if (bundleExtra != null) {
                    // The result depends on how BundleTypeAdapterFactory writes the Bundle and how
                    // Gson maps that JSON onto cls.
                    obj = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(bundleExtra), cls);
                } else {
                    obj = null;
                }
                return (T) obj;
            } catch (Exception e) {
                // Any conversion error is logged with its message and swallowed, so null is the
                // only failure signal.
                LogUtils.logMessage("MerchantMRN2NativeParamHandler 处理异常, 异常原因为 : " + e.getMessage());
                return null;
            }
        }
    }
}
