/*
 * Pairs each JS API call start with its end and reports the outcome as a metric.
 * jsAPICallInvokeStart adds the method name to a shared pending list. jsAPICallInvokeEnd removes
 * one matching entry and sends a success value of 1 or 0, or logs an error if nothing was pending.
 * report sends a 0 value tagged noCall for each name still pending, then empties the list. The
 * setters supply tag values that are read at send time, so they should be set before calls end or
 * report runs.
 */
package com.meituan.doraemon.api.monitor;

import android.text.TextUtils;

import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 小程序页面的 JS API 调用情况监控，Call 是 Start/End 的组合，能够配对，由调用者手动上报
 */
public class MCAPICallMetricMonitor {

    /**
     * JS API 是否调用成功，成功为 1，失败为 0 的度量
     */
    public static final String MC_JS_API_CALL_SUCCESS = "MCJSAPICallSuccess";

    /**
     * JS API 调用引擎类型的 Tag
     */
    public static final String MC_API_TYPE_TAG = "engineType";

    /**
     * MC JS API 调用的 Msg Tag
     */
    public static final String MC_API_CALL_Msg_TAG = "MCAPICallMsg";

    public static final String MC_SDK_VERSION_TAG = "MCSDKVersion";
    public static final String MC_API_CALL_METHOD_NAME_TAG = "MCAPICallMethodName";
    public static final String MC_CURRENT_URL_TAG = "currentUrl";

    /**
     * 页面关闭时 API 调用仍未得到回调
     */
    public static final String MC_API_CALL_MSG_NO_CALL = "noCall";

    /**
     * Copied into tags on each send; a null miniAppVersion, type or currentUrl leaves that tag
     * off, because MCMonitor skips null values.
     */
    public String biz;
    public String miniAppId;
    public String type;
    public String miniAppVersion;
    public String currentUrl;

    /**
     * 记录 JS API 调用 Start 的方法名
     */
    public List<String> jsAPICallMethodNameList;

    public MCAPICallMetricMonitor() {
        jsAPICallMethodNameList = new ArrayList<>();
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setMiniAppVersion(String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    private void handleLastAPICall() {
        synchronized (jsAPICallMethodNameList) {
            if (!jsAPICallMethodNameList.isEmpty()) {
                // A name that was started twice and never ended is reported twice, once for each
                // list entry.
                for (String apiCallMethodName : jsAPICallMethodNameList) {
                    MCLog.logan("JS API 调用 " + apiCallMethodName + " 在页面关闭时仍未得到回调");
                    MCMetricsData.obtain()
                            .setMiniAppKey(biz, miniAppId)
                            .setMiniAppVersion(miniAppVersion)
                            .addTag(MC_API_CALL_METHOD_NAME_TAG, apiCallMethodName)
                            .addTag(MC_SDK_VERSION_TAG, APIEnviroment.getInstance().getDoraemonVersion())
                            .addTag(MC_API_CALL_Msg_TAG, MC_API_CALL_MSG_NO_CALL)
                            .addTag(MC_API_TYPE_TAG, type)
                            .addTag(MC_CURRENT_URL_TAG, currentUrl)
                            .addValue(MC_JS_API_CALL_SUCCESS, 0)
                            .send();
                }
                // Clearing after reporting means a second report() sends nothing for the same
                // calls.
                jsAPICallMethodNameList.clear();
            }
        }
    }

    /**
     * 上报所有仍未得到回调的 JS API 调用
     */
    public void report() {
        handleLastAPICall();
    }

    /**
     * 记录一次 JS API 调用的结束并上报结果，未配对的结束只记录错误日志
     */
    public void jsAPICallInvokeEnd(String methodName, boolean success, String msg) {
        boolean result;
        synchronized (jsAPICallMethodNameList) {
            // ArrayList.remove drops only the first equal entry, so two overlapping starts of one
            // method need two ends; the lock is released before the metric is sent.
            result = jsAPICallMethodNameList.remove(methodName);
        }

        if (result) {
            MCLog.logan("jsAPICallInvokeEnd: " + methodName + ", isSuccess: " + success + ", msg:" + msg);
            MCMetricsData.obtain()
                    .setMiniAppKey(biz, miniAppId)
                    .setMiniAppVersion(miniAppVersion)
                    .addTag(MC_API_CALL_METHOD_NAME_TAG, methodName)
                    .addTag(MC_SDK_VERSION_TAG, APIEnviroment.getInstance().getDoraemonVersion())
                    .addTag(MC_API_CALL_Msg_TAG, msg)
                    .addTag(MC_API_TYPE_TAG, type)
                    .addTag(MC_CURRENT_URL_TAG, currentUrl)
                    .addValue(MC_JS_API_CALL_SUCCESS, success ? 1 : 0)
                    .send();
        } else {
            // Reached when no matching start is pending, for example a second end for one start,
            // or an end after report() cleared the list.
            MCLog.codeLog(MCCodeLogTags.ERROR, "API (JS) " + methodName + " 的回调可能调用了多于 1 次，请排查");
        }
    }

    public void jsAPICallInvokeStart(String methodName) {
        // Null or empty names are never recorded, so their matching end always lands in the error
        // branch.
        if (!TextUtils.isEmpty(methodName)) {
            MCLog.logan("jsAPICallInvokeStart: " + methodName);
            synchronized (jsAPICallMethodNameList) {
                jsAPICallMethodNameList.add(methodName);
            }
        }
    }
}
