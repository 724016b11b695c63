/*
 * Decides whether a KNB storage call should be moved into an "mrn."-prefixed namespace, returning
 * the first argument either unchanged or with that prefix. getStorageApiName is the entry point,
 * and interceptKNBStorageApi applies the checks in order: a global switch, then an intercept-all
 * flag, then a list of storage keys, then per-bundle rules with their own exclusion keys. All of
 * these checks read the shared MRNInterceptKNBStorageApiHornConfig singleton, so the result can
 * change when that config changes.
 */
package com.meituan.android.mrn.services;

import android.text.TextUtils;

import com.meituan.android.mrn.config.horn.MRNInterceptKNBStorageApiHornConfig;
import com.meituan.android.mrn.config.horn.MRNInterceptKNBStorageApiHornConfig.InterceptBundleInfo;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.paladin.a;

import java.util.List;

import org.json.JSONObject;

public class KNBStorageApiInterceptor {
    static {
        a.c(8690270424590450109L);
    }

    /**
     * Names accepted by isStorageMethod; any other value is never intercepted.
     */
    public static final String[] KNB_STORAGE_METHOD_ARRAY = {"setStorage", "getStorage", "clearStorage"};

    /**
     * The first argument is returned as is, or prefixed with "mrn." when interception applies, so
     * "getStorage" becomes "mrn.getStorage".
     */
    public static String getStorageApiName(String packageName, String param, String bundleName) {
        // Only debug builds reject names that already contain "mrn."; release builds pass them on
        // and may prefix them again.
        if (Environments.getDebug() && !TextUtils.isEmpty(packageName) && packageName.contains("mrn.")) {
            throw new IllegalArgumentException("带 mrn. 前缀的存储API不开放使用");
        }
        boolean need = interceptKNBStorageApi(packageName, param, bundleName);
        if (need) {
            packageName = "mrn." + packageName;
        }
        return packageName;
    }

    private static boolean interceptKNBStorageApi(String packageName, String param, String bundleName) {
        if (!isStorageMethod(packageName)) {
            return false;
        }
        if (!MRNInterceptKNBStorageApiHornConfig.INSTANCE.enableIntercept()) {
            return false;
        }
        if (MRNInterceptKNBStorageApiHornConfig.INSTANCE.needInterceptAll()) {
            return true;
        }
        // Stays "" when the JSON fails to parse, so the bundle exclusion check below then looks up
        // an empty key.
        String neededInterceptKey = "";
        try {
            JSONObject jsonParam = new JSONObject(param);
            neededInterceptKey = jsonParam.optString("key", "");
            // A param with no "key" ends the decision here, before the bundle rules are checked.
            if (TextUtils.isEmpty(neededInterceptKey)) {
                return false;
            }
            //拦截key列表，这里拦截优先
            List<String> interceptKeys = MRNInterceptKNBStorageApiHornConfig.INSTANCE.getInterceptKeys();
            if (interceptKeys != null && interceptKeys.contains(neededInterceptKey)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //拦截业务
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        List<InterceptBundleInfo> interceptBundleInfos = MRNInterceptKNBStorageApiHornConfig.INSTANCE.getInterceptBundles();
        if (interceptBundleInfos == null || interceptBundleInfos.size() == 0) {
            return false;
        }
        // Only the first entry whose bundleName matches is used; the break stops later entries
        // with the same name from being checked.
        for (InterceptBundleInfo info : interceptBundleInfos) {
            if (bundleName.equals(info.bundleName)) {
                //不拦截key列表
                List<String> notInterceptKeys = info.blackStorageKeys;
                // The bundle is intercepted unless its exclusion list holds the key; for example,
                // with exclusions ["k"], key "x" returns true while key "k" returns false.
                if (notInterceptKeys == null || notInterceptKeys.size() == 0 || !info.blackStorageKeys.contains(neededInterceptKey)) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private static boolean isStorageMethod(String method) {
        for (String knbMethod : KNB_STORAGE_METHOD_ARRAY) {
            if (TextUtils.equals(knbMethod, method)) {
                return true;
            }
        }
        return false;
    }
}
