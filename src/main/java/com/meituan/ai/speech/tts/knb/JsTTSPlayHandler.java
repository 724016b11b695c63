package com.meituan.ai.speech.tts.knb;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.titans.js.DelegatedJsHandler;
import com.meituan.ai.speech.tts.TTSConfig;

import org.json.JSONObject;

import unnamed.TtsHelper;

/**
 * speechTTS.play: reads text aloud. The stages of playback come back to the page as actions
 * (KnbEvent codes 11..17). tts_params may set voice_name, speed, volume, sample_rate and
 * audio_format; app_key defaults to the one given to init.
 */
@Keep
public class JsTTSPlayHandler extends DelegatedJsHandler<Object, JsResult<String>> {

    @Override
    public void exec() {
        if (!TtsHelper.isPlaying()) {
            TtsHelper.sendActionFailure(this, KnbErrorCode.NO_CALL_INIT_ERROR, "未调用初始化");
            return;
        }
        JSONObject args = jsBean() == null ? null : jsBean().argsJson;
        String text = args == null ? "" : args.optString(KnbPARAMS.PARAMS_TEXT);
        if (TextUtils.isEmpty(text)) {
            TtsHelper.sendActionFailure(this, KnbErrorCode.PARAM_LESS_ERROR, "必须参数缺失:text");
            return;
        }
        String appKey = args.optString(KnbPARAMS.PARAMS_APP_KEY, TtsHelper.INSTANCE.getAppKey());
        TTSConfig config = new TTSConfig();
        JSONObject params = args.optJSONObject(KnbPARAMS.PARAMS_TTS_PARAMS);
        if (params != null) {
            try {
                config.setVoiceName(params.optString(KnbPARAMS.PARAMS_VOICE_NAME, config.getVoiceName()));
                config.setSpeed(params.optInt(KnbPARAMS.PARAMS_SPEED, config.getSpeed()));
                config.setVolume(params.optInt(KnbPARAMS.PARAMS_VOLUME, config.getVolume()));
                config.setSampleRate(params.optInt(KnbPARAMS.PARAMS_SAMPLE_RATE, config.getSampleRate()));
                config.setOutputAudioFormat(params.optString(KnbPARAMS.PARAMS_AUDIO_FORMAT, config.getOutputAudioFormat()));
            } catch (RuntimeException e) {
                TtsHelper.sendActionFailure(this, KnbErrorCode.PARAM_TTS_CONFIG_ERROR, String.valueOf(e.getMessage()));
                return;
            }
        }
        TtsHelper.play(this, appKey, text, config);
    }

    @Override
    public String getSignature() {
        return KnbMethod.SIGNATURE_PLAY;
    }
}
