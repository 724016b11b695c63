package com.meituan.android.mrn.prefetch.imageprefetch;

import android.text.TextUtils;

import com.meituan.android.mrn.monitor.MRNDashboard;

/**
 * 图片预下载的上报: 成功率 (失败带原因)、总耗时与其中 JS 处理的耗时
 */
public class ImagePrefetchMonitor {

    public static final String KEY_SUCCESS = "MRNImagePrefetchSuccess";
    public static final String KEY_COST = "MRNImagePrefetchCost";
    public static final String KEY_JS_EXEC_COST = "MRNImagePrefetchJSExecCost";

    public enum ErrorType {
        CONFIG_INVALID,
        CONFIG_PROCESS_ERROR,
        FILE_EMPTY,
        PROCESS_EXCEPTION
    }

    private static MRNDashboard dashboard(String bundleName, String version, String imagePrefetchKey, String jsExecResult) {
        MRNDashboard dashboard = MRNDashboard.newInstance();
        dashboard.appendBundleName(bundleName);
        dashboard.appendVersion(version);
        dashboard.appendTag("imagePrefetchKey", TextUtils.isEmpty(imagePrefetchKey) ? "unKnown" : imagePrefetchKey);
        dashboard.appendTag("hasJSResult", String.valueOf(!TextUtils.isEmpty(jsExecResult)));
        return dashboard;
    }

    public static void reportImagePrefetchSuccess(boolean success, String bundleName, String version, String imagePrefetchKey,
                                                  String jsExecResult, ErrorType errorType) {
        MRNDashboard dashboard = dashboard(bundleName, version, imagePrefetchKey, jsExecResult);
        if (!success && errorType != null) {
            dashboard.appendTag("errorType", errorType.toString());
        }
        dashboard.sendKV(KEY_SUCCESS, success ? 1f : 0f);
    }

    public static void reportImagePrefetchCost(long cost, String bundleName, String version, String imagePrefetchKey, String jsExecResult) {
        dashboard(bundleName, version, imagePrefetchKey, jsExecResult).sendKV(KEY_COST, cost);
    }

    public static void reportImagePrefetchJSExecCost(long cost, String bundleName, String version, String imagePrefetchKey, String jsExecResult) {
        dashboard(bundleName, version, imagePrefetchKey, jsExecResult).sendKV(KEY_JS_EXEC_COST, cost);
    }
}
