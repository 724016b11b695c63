package com.meituan.android.mrn.prefetch.jsExecute;

import android.text.TextUtils;

import com.meituan.android.mrn.monitor.MRNDashboard;

import java.util.Map;

/**
 * 预请求结果经 JS 处理的分阶段耗时上报
 */
public class JSExecuteMonitor extends JSExecuteBaseMonitor {

    public enum ProcessStage {
        FETCH_HORN_AND_INJECT,
        INJECT_RESPONSE_DATA,
        EXEC_BUNDLE_JS_FILE,
        TOTAL_COST
    }

    public static void reportResponseProcessJSExecCost(String bundleName, String version, String jsExecuteKey,
                                                       Map<String, Float> costMetrics) {
        MRNDashboard dashboard = MRNDashboard.newInstance();
        dashboard.appendBundleName(bundleName);
        dashboard.appendVersion(version);
        dashboard.appendTag("jsExecuteKey", TextUtils.isEmpty(jsExecuteKey) ? "unKnown" : jsExecuteKey);
        dashboard.sendKVMap(costMetrics);
    }
}
