/*
 * Singleton that post-processes a response by running bundle JavaScript over it.
 * injectHornAndExecuteJs reads the horn keys, bundle name and script key from a config object,
 * then injects each horn key's cached value as a global JSON object. It then injects the raw
 * response as ResData, runs the bundle script through the base class and reports per-stage
 * timings. A missing bundle, an empty script key or a failed horn injection returns the raw
 * response unchanged. Otherwise the script's result, which may be null, is returned in its place.
 */
package com.meituan.android.mrn.prefetch.jsExecute;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.prefetch.PrefetchJsExecutor;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSExecuteManager extends JSExecuteBaseManager {
    public static final String TAG = "JSExecuteManager";
    public static final String HORN_KEY = "hornKey";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(4392519869718305433L);
    }

    private JSExecuteManager() {
    }

    public static synchronized JSExecuteManager getInstance() {
        // The nested holder creates the single instance when getInstance first touches it.
        return JSExecuteManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final JSExecuteManager INSTANCE = new JSExecuteManager();
    }


    /**
     * jsExecuteData must be non-null, since its fields are read directly; bundleId is resolved to
     * a bundle through MRNBundleManager.
     */
    public JSONObject injectHornAndExecuteJs(JSONObject rawResponseData, JSONObject jsExecuteData, String bundleId) {
        if (PatchProxy.isSupport(new Object[] {rawResponseData, jsExecuteData, bundleId}, this, changeQuickRedirect, 15632185)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[] {rawResponseData, jsExecuteData, bundleId}, this, changeQuickRedirect, 15632185);
        }
        long startTime = System.currentTimeMillis();
        long afterFetchHornDataTime;
        long afterInjectResponseDataTime;
        long afterExecuteJsTime;

        JSONArray hornArray = jsExecuteData.optJSONArray(HORN_KEY);
        String bundleName = jsExecuteData.optString(BUNDLE_NAME);
        String jsExecuteKey = jsExecuteData.optString(JS_EXECUTE_KEY);
        MRNBundle bundle = MRNBundleManager.createInstance(AppContextGetter.getContext()).getBundle(bundleId);

        // Nothing runs or is reported when the bundle is unknown or jsExecuteKey is empty; a
        // missing key gives "" from optString.
        if (bundle == null || TextUtils.isEmpty(jsExecuteKey)) {
            return rawResponseData;
        } else {
            Map<String, Float> tags = new HashMap<>();
            //fetch horn data and inject it into js engine
            if (!fetchHornAndInject(hornArray, bundleName, jsExecuteKey)) {
                return rawResponseData;
            }
            afterFetchHornDataTime = System.currentTimeMillis();

            //inject raw response data
            injectResponseData(rawResponseData);
            afterInjectResponseDataTime = System.currentTimeMillis();

            // A null script result is returned as is, so callers can get null back even though a
            // raw response was passed in.
            JSONObject resultJSONObject = execBundleJsFile(bundle, bundleName, jsExecuteKey);
            afterExecuteJsTime = System.currentTimeMillis();

            // Each stage is the gap between consecutive timestamps: stamps at 0, 5, 7 and 20 ms
            // give 5, 2 and 13 ms, with a total of 20.
            tags.put(JSExecuteMonitor.ProcessStage.FETCH_HORN_AND_INJECT.toString(), (float) (afterFetchHornDataTime - startTime));
            tags.put(JSExecuteMonitor.ProcessStage.INJECT_RESPONSE_DATA.toString(), (float) (afterInjectResponseDataTime - afterFetchHornDataTime));
            tags.put(JSExecuteMonitor.ProcessStage.EXEC_BUNDLE_JS_FILE.toString(), (float) (afterExecuteJsTime - afterInjectResponseDataTime));
            tags.put(JSExecuteMonitor.ProcessStage.TOTAL_COST.toString(), (float) (afterExecuteJsTime - startTime));

            // Timings are reported only on this path, after the script has run, whatever its
            // outcome.
            JSExecuteMonitor.reportResponseProcessJSExecCost(bundleName, "", jsExecuteKey, tags);
            return resultJSONObject;
        }
    }

    /**
     * Returns true when every non-empty horn key's cached value parses as a JSON object and is
     * injected under that key's name. It stops at the first failure, and keys injected before it
     * stay in the engine. Only failures are reported.
     */
    private boolean fetchHornAndInject(JSONArray hornArray, String bundleName, String jsExecuteKey) {
        if (PatchProxy.isSupport(new Object[] {hornArray, bundleName, jsExecuteKey},this, changeQuickRedirect, 4182318)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {hornArray, bundleName, jsExecuteKey},this, changeQuickRedirect, 4182318);
        }

        boolean isFetchSuccess = false;
        JSExecuteBaseMonitor.ErrorType errorType = null;
        if(hornArray == null || hornArray.length() == 0) {
            return true;
        }
        try {
            for (int i = 0; i < hornArray.length(); i++) {
                // An exception from getString falls to the outer catch, which ends the loop and
                // reports failure.
                String key = hornArray.getString(i);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                try {
                    // A cached value that is not JSON object text throws JSONException here.
                    JSONObject jsonObject = new JSONObject(Horn.accessCache(key));
                    PrefetchJsExecutor.getInstance().injectGlobalJSObject(key, jsonObject);
                } catch (JSONException e) {
                    FLog.e(TAG, "horn value to JSON failed: " + key, e);
                    errorType = JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL;
                    // This return still runs finally with isFetchSuccess false, so the failure is
                    // reported with JSON_OPERATE_FAIL.
                    return false;
                }
            }
            isFetchSuccess = true;
        } catch (Exception e) {
            // Any other exception also ends the loop, and the method returns false.
            FLog.e(TAG, "fetchHornAndInject failed:", e);
            errorType = JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL;
        }finally {
            // only failures are reported, together with the error type
            if (!isFetchSuccess) {
                JSExecuteBaseMonitor.reportResponseProcessJSExecSuccess(isFetchSuccess, bundleName, null, jsExecuteKey, errorType);
            }
        }

        return isFetchSuccess;
    }

}
