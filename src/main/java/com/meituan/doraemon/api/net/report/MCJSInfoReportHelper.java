/*
 * Sends JavaScript error reports to a log service through Retrofit over OkHttp. A single instance
 * is created lazily through a holder class, and its constructor builds the service once against
 * the test or the release base URL, depending on whether the app is in debug mode. reportJSInfo
 * builds a JSON array body holding one entry and runs the call synchronously on the calling
 * thread. It reports success, 6001 for an unusable response, or 3300 when anything throws.
 */
package com.meituan.doraemon.api.net.report;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.squareup.okhttp.j;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;

public class MCJSInfoReportHelper {
    public static final String DEBUG_REPORT_BASE_URL = "http://jsreport-test.example/";//for test
    public static final String RELEASE_REPORT_BASE_URL = "http://jsreport.example/"; // for release
    /**
     * The service proxy is created once in the constructor and is shared by every report.
     */
    public IMCApiLogService mApiLogService;

    static {
        a.c(1589765808118126417L);
    }

    private MCJSInfoReportHelper() {
        // The base URL is chosen only here, so a change to the debug state after the first
        // getInstance call has no effect.
        OkHttpCallFactory okHttpCallFactory = OkHttpCallFactory.create(new j());
        mApiLogService = new Retrofit.Builder()
                .baseUrl(MCDebug.isAppDebug() ? DEBUG_REPORT_BASE_URL : RELEASE_REPORT_BASE_URL)
                .callFactory(okHttpCallFactory)
                .build()
                .create(IMCApiLogService.class);
    }

    /**
     * Holder is initialised on the first call, which constructs the instance once; the JVM's class
     * initialisation makes this safe across threads.
     */
    public static MCJSInfoReportHelper getInstance() {
        return MCJSInfoReportHelper.Holder.INSTANCE;
    }

    public void reportJSInfo(MiniAppEnviroment environment, String secCategory, String level, String content, @NotNull IModuleResultCallback callback) {
        String body = buildBodyStr(environment, secCategory, level, content);
        // The first two arguments are fixed values; only the body changes from report to report.
        Call<ResponseBody> call = mApiLogService.log("", "1", body);
        try {
            // execute blocks the calling thread until a response arrives or an error is thrown.
            Response<ResponseBody> response = call.execute();
            // Success needs isSuccessful(), a non-null body and non-empty body content; any
            // other outcome is reported as 6001.
            if (response != null && response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().string())) {
                ErrorCodeMsg.defSuccessCallBack(callback);
            } else {
                callback.fail(6001, ErrorCodeMsg.getMsg(6001));
            }
        } catch (Exception e) {
            MCLog.codeLog("MCJSInfoReportHelper#reportJSInfo", e);
            // Network failures and errors while reading the body both end up here as 3300.
            callback.fail(3300, ErrorCodeMsg.getMsg(3300));
        }
    }

    /*
     * body is a JSON array holding one object with the keys
     * category ("jsError"), sec_category, level, content, unionId, os ("Android"),
     * pageUrl, project and dynamicMetric
     * (appId, appVersion, doraemonVersion, bundleVersion)
     * */
    private String buildBodyStr(MiniAppEnviroment environment, String secCategory, String level, String content) {
        // If a put throws, the error is logged and the partly filled object is still sent.
        JSONArray jsonArray = new JSONArray();
        JSONObject bodyObj = new JSONObject();
        APIEnviroment enviroment = APIEnviroment.getInstance();
        try {
            bodyObj.put("category", "jsError");
            bodyObj.put("sec_category", secCategory);
            bodyObj.put("level", level);
            bodyObj.put("content", content);
            bodyObj.put("unionId", enviroment.getUUID());
            bodyObj.put("os", "Android");
            // With a null environment, pageUrl and project are sent as empty strings, not omitted.
            bodyObj.put("pageUrl", environment != null ? environment.getComponentName() : "");
            bodyObj.put("project", environment != null ? environment.getBundleName() : "");
            bodyObj.put("dynamicMetric", this.buildDynamicMetric(environment));
        } catch (JSONException e) {
            MCLog.codeLog("MCJSInfoReportHelper#buildBodyStr", e);
        }

        jsonArray.put(bodyObj);
        return jsonArray.toString();
    }

    private JSONObject buildDynamicMetric(MiniAppEnviroment environment) {
        JSONObject metric = new JSONObject();
        APIEnviroment enviroment = APIEnviroment.getInstance();
        try {
            metric.put("appId", enviroment.getAppCatId());
            metric.put("appVersion", enviroment.getAppVersion());
            metric.put("doraemonVersion", enviroment.getDoraemonVersion());
            // With a null environment, bundleVersion is "", while the other three fields come from
            // the global environment.
            metric.put("bundleVersion", environment != null ? environment.getMiniAppVersion() : "");
        } catch (JSONException e) {
            MCLog.codeLog("MCJSInfoReportHelper#buildDynamicMetric", e);
        }

        return metric;
    }

    private static class Holder {
        /**
         * Built when Holder is first loaded, which happens only inside getInstance.
         */
        public static final MCJSInfoReportHelper INSTANCE = new MCJSInfoReportHelper();

        public Holder() {
        }
    }
}
