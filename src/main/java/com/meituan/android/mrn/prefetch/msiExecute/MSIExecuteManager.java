/*
 * Turns a prefetched response into MSI bridge calls driven by the bundle's JS. It deep-copies the
 * response and passes the original to the inherited injectResponseData. It then runs the bundle's
 * JS file to get a map of handler entries and calls the prefetch provider's msi method once per
 * entry. The combined results go under "handlerResult" in the copy, and per-call and total timings
 * go to MSIExecuteMonitor. If the bundle or key is missing, or the copy fails, the input object is
 * returned as is.
 */
package com.meituan.android.mrn.prefetch.msiExecute;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.mrn.prefetch.jsExecute.JSExecuteBaseManager;
import com.meituan.android.mrn.prefetch.jsExecute.JSExecuteBaseMonitor;
import com.meituan.android.mrn.prefetch.utils.JsonConvertUtils;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description MSI执行管理类
 */
public class MSIExecuteManager extends JSExecuteBaseManager {

    public static final String TAG = "MSIExecuteManager";

    /**
     * Key in the returned copy that holds the MSI results, keyed by the same handler keys the JS
     * execution produced.
     */
    public static final String HANDLER_RESULT = "handlerResult";

    static {
        Paladin.record(4532290282441963796L);
    }

    /**
     * 单例，静态内部类实现
     */
    public synchronized static MSIExecuteManager getInstance() {
        // The holder class is initialized only on first access, so the single instance is created
        // lazily under the JVM's class-initialization guarantee.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final MSIExecuteManager INSTANCE = new MSIExecuteManager();
    }


    /**
     * Private so that only InstanceHolder can construct the singleton.
     */
    private MSIExecuteManager() {

    }

    /**
     * MSI的Bridge调用方法
     *
     * @param requestDataJson 请求结果
     * @param prefetchRequest 预下载配置
     * @param version         Bundle版本
     */
    public JSONObject msiBridgeExecute(JSONObject requestDataJson, JSONObject prefetchRequest, String version) {
        // Holds the start time; the elapsed value is computed at the end and reported as
        // TOTAL_COST.
        long totalCost = System.currentTimeMillis();
        String bundleName = prefetchRequest.optString("bundleName");
        String jsExecuteKey = prefetchRequest.optString("jsExecuteKey");
        // The bundle is looked up by the version argument alone. A missing bundle or an empty
        // jsExecuteKey returns the original object without any monitor report.
        MRNBundle mrnBundle = MRNBundleManager.createInstance(AppContextGetter.getContext()).getBundle(version);
        if (null == mrnBundle || TextUtils.isEmpty(jsExecuteKey)) {
            return requestDataJson;
        }
        Map<String, Float> costMetrics = new HashMap<>();
        JSONObject responseDataJson;
        try {
            // The MSI results are added to this copy, so requestDataJson itself is never modified.
            // If the copy fails, JSON_OPERATE_FAIL is reported and the original is returned.
            responseDataJson = JsonConvertUtils.deepCopyJSONObject(requestDataJson);
        } catch (Exception e) {
            FLog.e(TAG, "deepCopyJSONObject failed", e);
            JSExecuteBaseMonitor.reportResponseProcessJSExecSuccess(false, bundleName, "", jsExecuteKey, JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL);
            return requestDataJson;
        }
        // 注入请求结果
        injectResponseData(requestDataJson);
        // 执行下载下来的JS文件
        JSONObject handlerExecResult = execBundleJsFile(mrnBundle, bundleName, jsExecuteKey);
        // 提取 handlerResult 数据
        JSONObject combineHandlerResult = new JSONObject();
        // One try wraps the whole loop. A failure on any entry, such as getString throwing when
        // "name" is absent, stops the remaining entries. Results already put stay in
        // combineHandlerResult, which is still attached below.
        try {
            Iterator<String> handlerNames = handlerExecResult.keys();
            while (handlerNames.hasNext()) {
                String key = handlerNames.next();
                JSONObject handlerResult = handlerExecResult.optJSONObject(key);
                // Entries whose value is not a JSON object are skipped silently.
                if (null == handlerResult) {
                    continue;
                }
                String msiName = handlerResult.getString("name");
                JSONObject msiParams = handlerResult.optJSONObject("params");
                String scope = handlerResult.optString("scope", "mrn");
                JSONObject finalParams = new JSONObject();
                // Normalizes the name: "getLocation" becomes "MSI.getLocation", while
                // "MSI.getLocation" is left unchanged.
                if (!msiName.startsWith("MSI.")) {
                    msiName = "MSI." + msiName;
                }
                finalParams.put("params", msiParams);
                finalParams.put("scope", scope);
                // isSync is forwarded only when the handler set it, so an absent flag leaves the
                // key out of finalParams.
                if (handlerResult.has("isSync")) {
                    finalParams.put("isSync", handlerResult.optBoolean("isSync"));
                }
                long startTime = System.currentTimeMillis();
                // The current activity reference is passed unless the rollback switch is on, in
                // which case null is passed. A provider result that is not a JSONObject throws
                // ClassCastException, which the catch below handles.
                JSONObject msiRespData = (JSONObject) PrefetchManager.getInstance().getPrefetchProvider()
                        .msi(MRNDataPrefetchConfig.INSTANCE.rollbackMsiApiGetActivity() ? null : PrefetchManager.getInstance().getCurrentActivityRef(),
                                msiName,
                                null,
                                finalParams, bundleName);
                // Elapsed milliseconds are recorded per MSI name. Two handlers calling the same
                // MSI name share one key, so only the last timing is kept.
                costMetrics.put(msiName, (float) (System.currentTimeMillis() - startTime));
                combineHandlerResult.put(key, msiRespData);
            }
        } catch (Exception e) {
            FLog.e(TAG, "construct handlerResult failed", e);
            JSExecuteBaseMonitor.ErrorType errorType = JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL;
            JSExecuteBaseMonitor.reportResponseProcessJSExecSuccess(false, bundleName, "", jsExecuteKey, errorType);
        }
        // A failure here is only logged; no monitor report is sent.
        try {
            responseDataJson.put(HANDLER_RESULT, combineHandlerResult);
        } catch (JSONException e) {
            FLog.e(TAG, "put handlerResult failed", e);
            JSExecuteBaseMonitor.ErrorType errorType = JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL;
        }
        // The total covers the copy, the JS execution and every MSI call. The version tag is sent
        // as an empty string.
        costMetrics.put("TOTAL_COST", (float) (System.currentTimeMillis() - totalCost));
        MSIExecuteMonitor.reportResponseProcessMSIExecCost(bundleName, "", jsExecuteKey, costMetrics);
        return responseDataJson;
    }
}
