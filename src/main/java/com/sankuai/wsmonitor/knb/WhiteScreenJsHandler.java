/*
 * Handles a bridge call from a web page that reports a white screen or a script error. exec reads
 * url, type and wsType from the call's params and picks a metric name from type, wsType and the
 * test-environment flag. It sends one report with value 1, tagged with the url, the wsType and
 * page type H5. It then answers the page with an object holding an empty result.
 */
package com.sankuai.wsmonitor.knb;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.wsmonitor.config.ConfigHolder;
import com.sankuai.wsmonitor.report.ReportBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteScreenJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        if (jsBean() == null) {
            return;
        }
        if (jsBean().argsJson == null) {
            return;
        }
        JSONObject params = null;
        String url = "";
        String type = "";
        String wsType = "";
        // get throws when params is absent, and the catch leaves url, type and wsType as empty
        // strings; optString also yields an empty string for missing keys.
        try {
            params = (JSONObject) jsBean().argsJson.get("params");
            if (params != null) {
                url = params.optString("url");
                type = params.optString("type");
                wsType = params.optString("wsType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String wsExceptionName = "WSException";
        // jsError takes precedence over wsType and the environment. Otherwise wsType "0" picks the
        // area name and any other value the whole-screen name, with Test appended in the test
        // environment. For example, type "" with wsType "0" in production gives WSAreaException.
        if("jsError".equals(type)){
            wsExceptionName = "WSJsException";
        } else {
            if (ConfigHolder.getConfig().isTestEnv()) {
                if ("1".equals(wsType)) {
                    wsExceptionName = "WSExceptionTest";
                } else if("0".equals(wsType)){
                    wsExceptionName = "WSAreaExceptionTest";
                } else {
                    wsExceptionName = "WSExceptionTest";
                }
            } else {
                if ("1".equals(wsType)) {
                    wsExceptionName = "WSException";
                } else if("0".equals(wsType)){
                    wsExceptionName = "WSAreaException";
                } else {
                    wsExceptionName = "WSException";
                }

            }
        }
        ReportBuilder.create()
                .addValue(wsExceptionName, 1)
                .addTag("url", url)
                .addTag("wsType", wsType)
                .addTag("wsPageType", "H5")
                .setServiceName(params != null ? params.toString() : jsBean().argsJson.toString())
                .send();
        Log.d("weblog", "KNB interface");
        JSONObject jsonObject = new JSONObject();
        String errMsg = "";
        try {
            jsonObject.put("result", "");
        } catch (JSONException e) {
            errMsg = e.getMessage();
        }
        if (TextUtils.isEmpty(errMsg)) {
            jsCallback(jsonObject);
        } else {
            jsCallbackErrorMsg(errMsg);
        }

    }

}
