package com.meituan.ai.speech.tts.knb;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import unnamed.TtsHelper;

/**
 * speechTTS.init: sets up the online TTS and its player with the page's app key and secret.
 * audio_source 0..10 plays on the music stream.
 */
@Keep
public class JsTTSInitHandler extends BaseJsHandler {

    @Override
    public void exec() {
        Context context = null;
        try {
            context = jsHost().getContext().getApplicationContext();
        } catch (Exception e) {
            // reported below
        }
        if (context == null) {
            jsCallbackErrorMsg("context error");
            return;
        }
        if (jsBean() == null || jsBean().argsJson == null) {
            TtsHelper.sendError(this, KnbErrorCode.PARAM_LESS_ERROR, "必须参数缺失:app_key or secret_key");
            return;
        }
        String appKey = jsBean().argsJson.optString(KnbPARAMS.PARAMS_APP_KEY);
        String secretKey = jsBean().argsJson.optString(KnbPARAMS.PARAMS_SECRET_KEY);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            TtsHelper.sendError(this, KnbErrorCode.PARAM_LESS_ERROR, "必须参数缺失:app_key or secret_key");
            return;
        }
        int audioSource = jsBean().argsJson.optInt(KnbPARAMS.PARAMS_AUDIO_SOURCE, -1);
        TtsHelper.init(context, appKey, secretKey, audioSource);
        TtsHelper.sendSuccess(this, KnbEvent.MESSAGE_SUCCESS);
    }

    @Override
    public String getSignature() {
        return KnbMethod.SIGNATURE_INIT;
    }
}
