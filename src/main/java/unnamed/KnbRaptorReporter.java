/*
 * Sends web container performance and error points to WebPointReporter, all tagged with a trace id
 * created once per instance. The constructor immediately submits request parameters describing the
 * page: monitor id, business tag, URL, trace id and fixed environment tags. Load stages, events
 * and errors all pass through sendRaptor as WebPointData entries. Request parameters go through
 * sendApiRequest. Both paths return silently when the remote KnbCommonConfig explicitly turns
 * raptorSwitch off. Performance strategy names accumulate in a comma-separated string that callers
 * fetch as a parameter map.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raptor性能上报
 */
public class KnbRaptorReporter {
    /**
     * Starts null and grows only through addPerformanceStrategy, for example "a" and then "a,b".
     */
    public String performanceStrategy;
    // trace id 用于关联错误日志和性能上报
    public String traceId;
    public String monitorId;

    static {
        Paladin.record(5720353079737982459L);
    }

    public KnbRaptorReporter(BundleInfo3 envConfig,
            String url) {
        // Must be set before sendApiRequest below, because RequestParams is built from traceId.
        traceId = UniqueIdGenerator.generateId();
        HashMap<String, Object> params = new HashMap<>();
        monitorId = UrlUtils.getMonitorId(envConfig, url);
        // The same monitor id is sent under both "knbMonitorId" and "project".
        if (!TextUtils.isEmpty(monitorId)) {
            params.put("knbMonitorId", monitorId);
            params.put("project", monitorId);
        }

        if(envConfig != null) {
            String businessTag = envConfig.getBusinessTag();
            if (!TextUtils.isEmpty(businessTag)) {
                params.put("businessTag", businessTag);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            params.put("url", url);
        }
        params.put("traceId", traceId);
        params.put("knbEnv", "standardKNB");
        // Sends the fixed placeholder, not the field, because performanceStrategy is still null at
        // this point.
        params.put("performanceStrategy", "performanceStrategyEmpty");

        sendApiRequest(params);
    }

    /**
     * Only the two named creation stages attach metric mappings. Any other stage name is sent as a
     * plain event with no extras, and null is ignored.
     */
    public void reportLoadStage(String errSecCat) {
        if (errSecCat == null) {
            return;
        }
        if (errSecCat.equals("knb.load.container.onCreate")) {
            sendRaptor(errSecCat, PerformanceMetricMappings.pageMappings, null);
        } else if (errSecCat.equals("knb.load.web.view.onCreate")) {
            sendRaptor(errSecCat, PerformanceMetricMappings.viewMappings, null);
        } else {
            reportEventMap(errSecCat, null);
        }
    }

    /**
     * Wraps a single key/value pair in a map. A null key is accepted by HashMap.
     */
    public void reportValue(String errorCode, String key, Object value) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        reportEvent(errorCode, map);
    }

    public void reportError(String errorCode, KnbError error) {
        if (errorCode == null) {
            return;
        }
        // A null error is dropped here. Calling reportErrorWithExtras directly with a null error
        // would still send "knb.error" with an empty map.
        if (error == null) {
            return;
        }
        reportErrorWithExtras(errorCode, error, null);
    }

    public void reportErrorWithExtras(String errorCode, KnbError error, Map<String, Object> extras) {
        if (errorCode == null) {
            return;
        }
        sendError(buildErrorMap(errorCode, error, extras));
    }

    @Deprecated
    public void reportEventMap(String errorCode, HashMap<String, Object> map) {
        if (errorCode == null) {
            return;
        }
        sendRaptor(errorCode, null, map);
    }

    public void reportEvent(String errorCode, Map<String, Object> map) {
        if (errorCode == null) {
            return;
        }
        sendRaptor(errorCode, null, map);
    }

    /**
     * Raptor数据打点
     *
     * @param errorCode errorCode
     * @param pairs     获取指标map
     * @param map       埋点数据
     */
    private void sendRaptor(String errorCode, List<Pair3> pairs, Map<String, Object> map) {
        KnbCommonConfig commonConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbCommonConfig.class);
        // A missing config counts as enabled. Only a loaded config with raptorSwitch false stops
        // the send.
        if (commonConfig != null && !commonConfig.raptorSwitch) {
            // raptor独立模块开关变量，关闭时直接返回
            return;
        }

        if (errorCode == null) {
            return;
        }
        try {
            // The timestamp marks when the point is sent, not when the reported stage happened.
            final long timeStamp = System.currentTimeMillis();
            WebPointData webPointData = new WebPointData("knb", errorCode, timeStamp, traceId);
            if (pairs != null) {
                // Both inputs are copied into new collections, so later changes by the caller do
                // not alter the queued point.
                webPointData.setPayItems(new ArrayList<Pair3>(pairs));
            }
            if (map != null) {
                webPointData.setExtras(new HashMap<String, Object>(map));
            }
            WebPointReporter.getInstance().addNativePoint(webPointData);
        } catch (Exception e) {
            KnbLog.e("RaptorLinkerAPI", "Raptor", "setRaptorGlobalTags failed");
        }
    }

    private Map<String, Object> buildErrorMap(String errorCode, KnbError knbError, Map<String, Object> extras) {
        if (errorCode == null || knbError == null) {
            // Null input yields an empty map, even if extras were supplied.
            return new HashMap<>();
        }
        Map<String, Object> errorMap = new HashMap<>();
        if (extras != null) {
            // Extras go in first, so the fixed keys below overwrite any extras with the same
            // names.
            errorMap.putAll(extras);
        }
        try {
            String errCodeNoStr = String.valueOf(knbError.getErrorCode());
            String errMsg = knbError.getErrorMessage() != null ? knbError.getErrorMessage() : "unknown_error";
            errorMap.put("sec_category", errMsg);
            errorMap.put("category", errorCode);
            errorMap.put("errorCode", errCodeNoStr);
        } catch (Exception e) {
            // If a getter throws, any keys already put stay in the map and "errorCode" is
            // overwritten with "-1".
            errorMap.put("errorCode", "-1");
            // 错误信息转换异常
            errorMap.put("error", "Conversion failed");
        }
        return errorMap;
    }

    /**
     * 性能检测策略上报参数，逗号分隔
     */
    public HashMap getPerformanceParams(String errorInfo) {
        // Adds errorInfo to the strategy list as a side effect. It then returns a new map holding
        // the whole accumulated string.
        addPerformanceStrategy(errorInfo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("performanceStrategy", performanceStrategy);
        return params;
    }

    /**
     * 添加性能检测策略上报，逗号分隔
     */
    public synchronized void addPerformanceStrategy(String errorInfo) {
        // Example: null, then "a", then "b" gives "a,b", and adding "a" again changes nothing. The
        // duplicate test is a substring check on the whole string. A null errorInfo throws once a
        // strategy has been set.
        if (performanceStrategy == null || performanceStrategy.isEmpty()) {
            performanceStrategy = errorInfo;
        } else {
            if (!performanceStrategy.contains(errorInfo)) {
                performanceStrategy += ("," + errorInfo);
            }
        }
    }

    public void setMonitorId(String monitorId) {
        // The field is updated even when the id is empty, but parameters are sent only for a
        // non-empty id.
        this.monitorId = monitorId;
        if (!TextUtils.isEmpty(monitorId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("knbMonitorId", monitorId);
            params.put("project", monitorId);
            sendApiRequest(params);
        }
    }

    /**
     * raptor desc 收集接口key添加
     */
    public synchronized void sendApiRequest(HashMap<String, Object> apiRequest) {
        KnbCommonConfig commonConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbCommonConfig.class);
        if (commonConfig != null && !commonConfig.raptorSwitch) {
            // raptor独立模块开关变量，关闭时直接返回
            return;
        }

        if (apiRequest == null) {
            return;
        }
        try {
            RequestParams request = new RequestParams("knb", traceId, apiRequest);
            WebPointReporter.getInstance().addPoint(request);
        } catch (Exception e) {
            KnbLog.e("RaptorLinkerAPI", "Raptor", "apiRequest is null");
        }
    }

    private void sendError(Map<String, Object> errorMap) {
        // Every error is sent under the "knb.error" code. The caller's code travels in the map's
        // "category" entry.
        sendRaptor("knb.error", null, errorMap);
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getTraceId() {
        return traceId;
    }

    /** The app the page runs in (the KNB config's app id), which the white-screen tags carry. */
    public String getAppId() {
        return KnbInitializer2.getConfig().getAppId();
    }
}
