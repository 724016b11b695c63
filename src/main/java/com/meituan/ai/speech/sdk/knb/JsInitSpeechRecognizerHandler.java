/*
 * Initializes speech recognition from a JavaScript bridge call. It reads credentials, a device id,
 * a log level and an API version from the call's JSON arguments and validates them. It then builds
 * and registers a SpeechRecognizer on the application context, answers with a success result and
 * marks the shared JsAsrSettings as initialized. Each failed check sends an error callback,
 * reports the error through InitReporter and returns early.
 */
package com.meituan.ai.speech.sdk.knb;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.meituan.ai.speech.base.log.SPLogLevel;
import com.meituan.ai.speech.base.utils.SdcardUtil;
import com.meituan.ai.speech.sdk.SpeechRecognizer;
import com.meituan.ai.speech.sdk.reporter.InitReporter;
import com.meituan.android.paladin.b;

@Keep
public class JsInitSpeechRecognizerHandler extends BaseJsHandler {
    static {
        b.a("");
    }

    @SuppressLint("MissingPermission")
    @Override
    public void exec() {
        String appkey = jsBean().argsJson.optString("app_key");
        String key = jsBean().argsJson.optString("secret_key");
        String UUID = jsBean().argsJson.optString("uuid");
        int catAppId = jsBean().argsJson.optInt("");
        InitReporter.reportInitStart(appkey, key);

        // An empty secret key or uuid fails with -100 before the version is checked; an empty app
        // key gets the same code only after the version passes.
        if (TextUtils.isEmpty(key) ||
                TextUtils.isEmpty(UUID)) {
            jsCallbackError(-100, "");
            InitReporter.reportInitError(appkey, -100, "");
            return;
        }
        SPLogLevel logLevel = SPLogLevel.NONE;
        int level = jsBean().argsJson.optInt("log_level");

        // Levels 0 to 3 raise verbosity from NONE to DEBUG; a missing value (optInt gives 0) or
        // any other number, such as 7, falls back to NONE.
        switch (level) {
            case 0:
                logLevel = SPLogLevel.NONE;
                break;
            case 1:
                logLevel = SPLogLevel.ERROR;
                break;
            case 2:
                logLevel = SPLogLevel.WARN;
                break;
            case 3:
                logLevel = SPLogLevel.DEBUG;
                break;
            default:
                logLevel = SPLogLevel.NONE;
        }

        String versionName = jsBean().argsJson.optString("api_version");
        // Only exactly "1.3.0" passes; for example "1.2.0" fails with -104, and the rejected
        // version is added to the reported message.
        if (TextUtils.isEmpty(versionName)) {
            jsCallbackError(-104, "v1版本接口不被支持");
            InitReporter.reportInitError(appkey, -104, "");
            return;
        } else if (!"1.3.0".equals(versionName)) {
            jsCallbackError(-104, "");
            InitReporter.reportInitError(appkey, -104, "" + versionName);
            return;
        }

        if (TextUtils.isEmpty(appkey)) {
            jsCallbackError(-100, "");
            InitReporter.reportInitError(appkey, -100, "");
            return;
        }

        SpeechRecognizer instance = new SpeechRecognizer.Builder()
                .setUUID(UUID)
                .setCatAppId(catAppId)
                .setLog(logLevel)
                .build(jsHost().getContext().getApplicationContext());
        // Auth params are attached after build and before register.
        instance.appendAuthParams(appkey, key);
        instance.register(jsHost().getContext().getApplicationContext(), UUID, appkey);

        JsResult result = new JsResult<>();
        // Code 1 marks success for the JavaScript caller.
        result.errorCode = 1;
        result.errorMsg = "success";

        Gson gson = new Gson();
        result.setData("init finish");
        jsCallback(gson.toJson(result));

        // The shared settings are updated only after the success callback has been sent.
        JsAsrSettings.instance.isInit = true;
        JsAsrSettings.instance.rootFolder = SdcardUtil.INSTANCE.getExternalCacheDir(jsHost().getContext().getApplicationContext());

        InitReporter.reportInitSuccess(appkey);
    }

    @Override
    public String getSignature() {
        return "";
    }
}
