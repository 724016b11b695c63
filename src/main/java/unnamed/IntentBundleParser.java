/*
 * Turns the Bundle stored under a key in an Intent into an instance of a given class. It
 * serializes the Bundle to JSON with the shared Gson and parses that JSON back as the target type.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * IntentBundleParser
 * Merchant MRN >> Native 通过 Intent Bundle 传递的参数
 * 提供一个统一转化为 Object 的工具类
 */
public final class IntentBundleParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5366801277672273346L);
    }

    public static <T> T getBundleExtraAs(Intent incoming, String bundleKey, Class<T> typeofT) {
        Object[] objArr = {incoming, bundleKey, typeofT};
        ChangeQuickRedirect changeQuickRedirect = IntentBundleParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9611058)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9611058);
        }
        T valueObj = null;

        // A null intent or an empty key returns null without touching the intent.
        if (incoming == null || TextUtils.isEmpty(bundleKey)) {
            return valueObj;
        }

        try {
            Bundle bundle = incoming.getBundleExtra(bundleKey);
            if (bundle != null) {
                // 先序列化为 JSON，再反序列化为目标类型
                String bundleJson = GsonProvider.getGson().toJson(bundle);
                valueObj = GsonProvider.getGson().fromJson(bundleJson, typeofT);
            }
        } catch (Exception e) {
            DELog.debug("MerchantMRN2NativeParamHandler 处理异常, 异常原因为 : " +
                    e.getMessage());
        }

        return valueObj;
    }
}
