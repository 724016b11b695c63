/*
 * Four msc-scoped bridge methods add, remove, read and clear persisted package extra parameters.
 * Each method stores or reads the parameters under the current app id from getAppId, through the
 * MscExtraParamsManager singleton. Each reports back through the MsiContext with onSuccess or
 * onError. Empty input is rejected with error code 800000605.
 */
package com.meituan.msc.modules.api.msi.api;

import android.text.TextUtils;

import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.ApiErrorInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.MscExtraParamsManager;
import unnamed.MsiContext;

@MsiApiEnv(name = "msc")
public class AppPackageApi extends MSCApi {

    @MsiSupport
    public static class PkgExtraParam {
        /**
         * The checker marks key as required; removePkgExtraParamPersist also rejects an empty key
         * itself.
         */
        @MsiParamChecker(required = true)
        public String key;
        public String value;
    }

    @MsiSupport
    public static class ApiPkgExtraParams {
        public Map<String, String> pkgExtraParams;
    }

    @MsiApiMethod(
            name = "mtClearPkgExtraParamsPersist",
            env = "msc", scope = "msc"
    )
    public void clearPkgExtraParamsPersist(MsiContext msiContext) {
        // Drops every stored parameter for this app id in one call.
        MscExtraParamsManager.getInstance().clearKey(getAppId());
        msiContext.onSuccess(null);
    }

    @MsiApiMethod(
            name = "mtAddPkgExtraParamPersist",
            env = "msc", request = ApiPkgExtraParams.class, scope = "msc"
    )
    public void addPkgExtraParamPersist(ApiPkgExtraParams params, MsiContext msiContext) {
        // A null request, a null map and an empty map all fall through to the error below.
        if (params != null && params.pkgExtraParams != null && !params.pkgExtraParams.isEmpty()) {
            String key;
            String value;
            for (Map.Entry<String, String> entry : params.pkgExtraParams.entrySet()) {
                if (entry == null) {
                    continue;
                }
                key = entry.getKey();
                value = entry.getValue();
                // Entries with an empty key or value are skipped without error. For example,
                // {"a":"1","b":""} stores only a and still reports success.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    Logger.log("AppPackageApi", "addPkgExtraParamPersist key:" + key + " value:" + value);
                    MscExtraParamsManager.getInstance().putParam(getAppId(), key, value);
                }
            }
            // Success is reported even when every entry was skipped, so the caller cannot tell how
            // many were stored.
            msiContext.onSuccess(null);
            return;
        }
        msiContext.onError("pkgExtraParams is empty", ApiErrorInfo.create(800000605));
    }

    @MsiApiMethod(
            name = "mtRemovePkgExtraParamPersist",
            env = "msc", scope = "msc", request = PkgExtraParam.class
    )
    public void removePkgExtraParamPersist(PkgExtraParam param, MsiContext msiContext) {
        // An empty string key is rejected here as well as a missing one.
        if (TextUtils.isEmpty(param.key)) {
            msiContext.onError("key is empty", ApiErrorInfo.create(800000605));
            return;
        }
        MscExtraParamsManager.getInstance().removeParam(getAppId(), param.key);
        msiContext.onSuccess(null);
    }

    @MsiApiMethod(name = "mtGetPkgExtraParamsPersist",
            env = "msc", scope = "msc", response = ApiPkgExtraParams.class)
    public void getPkgExtraParamsPersist(MsiContext msiContext) {
        Map<String, String> pkgExtraParams = MscExtraParamsManager.getInstance().getParams(getAppId());
        // A null from the manager becomes an empty map, so the response always carries a map, for
        // example {} for an app with nothing stored.
        if (pkgExtraParams == null) {
            pkgExtraParams = new HashMap<>();
        }
        Logger.log("AppPackageApi", "getPkgExtraParamsPersist: " + pkgExtraParams.toString());
        ApiPkgExtraParams res = new ApiPkgExtraParams();
        res.pkgExtraParams = pkgExtraParams;
        msiContext.onSuccess(res);
    }
}
