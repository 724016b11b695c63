/*
 * Handles the JS bridge init call for text-to-speech. It reads the bridge's argument JSON and
 * requires appId and uuid. The values are wrapped in an ITTSEnvironment whose ttsInitConfig builds
 * a fresh TTSInitConfig on each request. That environment and the application context go to the
 * shared TTSManager, and its callback events become bridge success or failure replies through
 * TTSKnbHelper. The start and stop handlers check hadCallInit, so this call must come first.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSInitConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import unnamed.EventMessage2;

@Keep
public class FuseTTSInitJsHandler extends BaseJsHandler {
    public static final String TAG = "FuseTTSInitJsHandler";
    /**
     * Patch hook: each method first asks PatchProxy whether a patch supports it, and if so returns
     * the patched result without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1720887237811364781L);
    }

    /**
     * Returns null for null or empty input so callers keep the config's default. For example,
     * "zh,en" gives [zh, en], and String.split drops trailing empty pieces, so "zh," gives [zh].
     * The list from Arrays.asList is fixed-size.
     */
    private List<String> stringToList(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6975262)) {
            return (List<String>) PatchProxy.accessDispatch(args, this, redirect, 6975262);
        }

        if (str == null || TextUtils.isEmpty(str)) {
            return null;
        }

        return Arrays.asList(str.split(","));
    }


    @Override
    public void exec() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8948818)) {
            PatchProxy.accessDispatch(args, this, redirect, 8948818);
            return;
        }
        TTSLogger.i(TAG, "init call");

        // The application context is kept rather than the page's. Any exception from the host
        // chain is logged and leaves context null, which ends the call with an error reply.
        Context context = null;
        try {
            context = jsHost().getContext().getApplicationContext();
        } catch (Exception e) {
            TTSLogger.e(TAG, "获取context error");
        }
        if (context == null) {
            jsCallbackErrorMsg("context error");
            return;
        }

        //必要参数
        String uuid;
        int appId;
        //可选参数
        String defaultLanguage;
        String languageList;
        String defaultOfflineVoiceName;
        String offlineVoiceNameList;
        int cacheMaxSize;
        boolean shouldUseDyLoader;


        // Without a bean or its argument JSON there is nothing to read, so the call fails early.
        if (jsBean() == null || jsBean().argsJson == null) {
            jsCallbackErrorMsg("jsBean error");
            return;
        }

        // optString with no fallback returns "" for a missing key, and appId falls back to -1;
        // these are the "missing" markers checked below.
        uuid = jsBean().argsJson.optString(InitParams.PARAM_UUID);
        appId = jsBean().argsJson.optInt(InitParams.PARAM_APP_ID, -1);
        defaultLanguage = jsBean().argsJson.optString(InitParams.PARAM_DEFAULT_LANGUAGE, "");
        languageList = jsBean().argsJson.optString(InitParams.PARAM_LANGUAGE_LIST);
        defaultOfflineVoiceName = jsBean().argsJson.optString(InitParams.PARAM_DEFAULT_OFFLINE_VOICE_NAME, "wenyu");
        offlineVoiceNameList = jsBean().argsJson.optString(InitParams.PARAM_OFFLINE_VOICE_NAME_LIST);
        cacheMaxSize = jsBean().argsJson.optInt(InitParams.PARAM_CACHE_MAX_SIZE, 100);
        shouldUseDyLoader = jsBean().argsJson.optBoolean(InitParams.PARAM_USE_DYNLOADER, false);


        // For example, {"uuid":"u1"} with no appId gives -1 and fails with PARAM_LESS_ERROR, while
        // an appId of 0 passes.
        if (appId == -1 || TextUtils.isEmpty(uuid)) {
            TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_LESS_ERROR, "必须参数缺失:appId or uuid");
            return;
        }

        // The anonymous environment captures these. The two list strings are captured directly and
        // parsed only when ttsInitConfig runs.
        String finalUuid = uuid;
        int finalAppId = appId;
        String finalDefaultLanguage = defaultLanguage;
        String finalDefaultOfflineVoiceName = defaultOfflineVoiceName;
        int finalCacheMaxSize = cacheMaxSize;
        boolean finalShouldUseDyLoader = shouldUseDyLoader;
        ITTSEnvironment ittsEnvironment = new ITTSEnvironment() {
            @Override
            public String getUUID() {
                return finalUuid;
            }

            @Override
            public int getAppId() {
                return finalAppId;
            }

            @Override
            public TTSInitConfig ttsInitConfig() {
                // A list setter is skipped when stringToList gives null, which leaves the
                // TTSInitConfig default in place.
                TTSInitConfig ttsInitConfig = new TTSInitConfig();
                ttsInitConfig.setDefaultLanguage(finalDefaultLanguage);
                if (stringToList(offlineVoiceNameList) != null) {
                    ttsInitConfig.setOfflineVoiceNameList(stringToList(offlineVoiceNameList));
                }
                if (stringToList(languageList) != null) {
                    ttsInitConfig.setLanguageList(stringToList(languageList));
                }
                ttsInitConfig.setDefaultOfflineVoiceName(finalDefaultOfflineVoiceName);
                ttsInitConfig.setCacheMaxSize(finalCacheMaxSize);
                ttsInitConfig.setShouldUseDyLoader(finalShouldUseDyLoader);
                return ttsInitConfig;
            }
        };

        TTSManager.Companion.getInstance().initTTSManager(context, ittsEnvironment, new TTSCallback() {
            @Override
            public void onEvent(EventMessage2 message) {
                // Only code 112 (success) and 113 (failure with the event's subcode and detail)
                // reach the page; every other event is dropped.
                switch (message.getEventCode()) {
                    case 112:
                        TTSLogger.i(TAG, "init success");
                        TTSKnbHelper.callSuccessEvent(FuseTTSInitJsHandler.this, "init success");
                        break;
                    case 113:
                        TTSLogger.i(TAG, "init fail errorCode:" + message.getSubCode() + " errMsg:" + message.getDetail());
                        TTSKnbHelper.callFailEvent(FuseTTSInitJsHandler.this, message.getSubCode(), message.getDetail());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Supplies the init signature constant to the bridge base class.
     */
    @Override
    public String getSignature() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8713240)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 8713240);
        }
        return FuseTTSKnbConstants.SIGNATURE_INIT;
    }
}
