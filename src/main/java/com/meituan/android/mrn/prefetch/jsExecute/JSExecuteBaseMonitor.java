package com.meituan.android.mrn.prefetch.jsExecute;

import android.text.TextUtils;

import com.meituan.android.mrn.monitor.MRNDashboard;

/**
 * 预请求结果经 JS 处理的上报: 成功率 (失败带原因)
 */
public class JSExecuteBaseMonitor {

    public static final String KEY_JS_EXEC_SUCCESS = "MRNResponseProcessJSExecSuccess";

    public enum ErrorType {
        RESOURCE_NOT_FOUND,
        JSON_OPERATE_FAIL,
        JS_EXEC_FAIL
    }

    public static void reportResponseProcessJSExecSuccess(boolean success, String bundleName, String version,
                                                          String jsExecuteKey, ErrorType errorType) {
        MRNDashboard dashboard = MRNDashboard.newInstance();
        dashboard.appendBundleName(bundleName);
        dashboard.appendVersion(version);
        dashboard.appendTag("jsExecuteKey", TextUtils.isEmpty(jsExecuteKey) ? "unKnown" : jsExecuteKey);
        if (!success && errorType != null) {
            dashboard.appendTag("errorType", errorType.toString());
        }
        dashboard.sendKV(KEY_JS_EXEC_SUCCESS, success ? 1f : 0f);
    }
}
