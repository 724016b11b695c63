/*
 * Handles the JS bridge start call. After confirming init has run, it reads the synthesis
 * arguments with defaults, validates them in a fixed order, builds a TTSSynthesisConfig and passes
 * it with the text to TTSManager.start. The start callback can fire many times: progress events go
 * through actionCallback, while the finished and failed events end the call with a success or
 * failure reply. It extends DelegatedJsHandler, which TTSKnbHelper.callActionEvent requires.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.titans.js.DelegatedJsHandler;
import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class FuseTTSStartJsHandler extends DelegatedJsHandler {
    public static final String TAG = "FuseTTSStartJsHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1468915063139195772L);
    }

    @Override
    public void exec() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12994082)) {
            PatchProxy.accessDispatch(args, this, redirect, 12994082);
            return;
        }
        TTSLogger.i(TAG, "start call");

        // Without a prior init the manager is not set up, so the call stops here with
        // NO_CALL_INIT_ERROR.
        if (!TTSManager.Companion.getInstance().hadCallInit()) {
            TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.NO_CALL_INIT_ERROR, "未调用初始化");
            return;
        }

        //构建config 必要参数
        String appKey;
        String secretKey;
        String text;

        //构建config 可选参数
        String synthMode;
        String language;
        String voiceName;
        int speed;
        int volume;
        int sampleRate;
        boolean cacheAudio;

        // Missing string keys read as "", which the emptiness checks below treat as absent;
        // language may stay empty.
        appKey = jsBean().argsJson.optString(StartParams.PARAM_APP_KEY);
        secretKey = jsBean().argsJson.optString(StartParams.PARAM_SECRET_KEY);
        text = jsBean().argsJson.optString(StartParams.PARAM_TEXT);
        synthMode = jsBean().argsJson.optString(StartParams.PARAM_SYNTH_MODE, "0");
        language = jsBean().argsJson.optString(StartParams.PARAM_LANGUAGE, "");
        voiceName = jsBean().argsJson.optString(StartParams.PARAM_VOICE_NAME);
        speed = jsBean().argsJson.optInt(StartParams.PARAM_SPEED, 50);
        volume = jsBean().argsJson.optInt(StartParams.PARAM_VOLUME, 50);
        sampleRate = jsBean().argsJson.optInt(StartParams.PARAM_SAMPLE_RATE, 16000);
        cacheAudio = jsBean().argsJson.optBoolean(StartParams.PARAM_ENABLE_AUDIO_CACHE, false);


        // Checks run in order, and the first failure replies and returns: text, voiceName, speed,
        // volume, then sample rate. For example, speed 120 with valid text and voice fails with
        // PARAM_TTS_CONFIG_ERROR, and no synthesis starts.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)) {

            if (TextUtils.isEmpty(text)) {
                TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_LESS_ERROR, "合成文本为空");
                return;
            }

            if (TextUtils.isEmpty(voiceName)) {
                TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_TTS_CONFIG_ERROR, "voiceName为空");
                return;
            }

            if (TextUtils.isEmpty(voiceName)) {
                TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_TTS_CONFIG_ERROR, "发音人参数为空");
                return;
            }

            if (speed < 0 || speed > 100) {
                TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_TTS_CONFIG_ERROR, "语速参数范围为0～100");
                return;
            }

            if (volume < 0 || volume > 100) {
                TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_TTS_CONFIG_ERROR, "音量参数范围为0～100");
                return;
            }

            if (!isValidSampleRate(sampleRate)) {
                TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_TTS_CONFIG_ERROR, "采样率参数不合法");
                return;
            }

            TTSSynthesisConfig ttsSynthesisConfig = new TTSSynthesisConfig();
            ttsSynthesisConfig.setAppKey(appKey);
            ttsSynthesisConfig.setSecretKey(secretKey);
            ttsSynthesisConfig.setSynthMode(synthMode);
            ttsSynthesisConfig.setLanguage(language);
            ttsSynthesisConfig.setVoiceName(voiceName);
            ttsSynthesisConfig.setSpeed(speed);
            ttsSynthesisConfig.setVolume(volume);
            ttsSynthesisConfig.setSampleRate(sampleRate);
            ttsSynthesisConfig.setEnableAudioCache(cacheAudio);
            // Inside the lambda, this is the handler, so every reply below goes to this bridge
            // call.
            TTSManager.Companion.getInstance().start(text, ttsSynthesisConfig, message -> {
                Object[] eventArgs = {message};
                ChangeQuickRedirect eventRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(eventArgs, this, eventRedirect, 10845448)) {
                    PatchProxy.accessDispatch(eventArgs, this, eventRedirect, 10845448);
                    return;
                }
                TTSLogger.i(TAG, message.eventCode + "  ," + message.detail);
                // Code 311 ends the call as finished, and 313 ends it as failed with the event's
                // subcode and detail. Any other code, say 312, reaches the page as an action event
                // with errorCode 312 and the detail as data.
                switch (message.eventCode) {
                    case 311:
                        TTSKnbHelper.callSuccessEvent(this, "播放完成");
                        break;
                    case 313:
                        int errorCode = message.getSubCode();
                        String errMsg = message.getDetail();
                        TTSLogger.e(TAG, "EVENT_FAILED---失败事件，errorCode=" + errorCode + ", " + errMsg);
                        TTSKnbHelper.callFailEvent(this, errorCode, errMsg);
                        break;
                    default:
                        TTSKnbHelper.callActionEvent(this, message.eventCode, message.detail);
                        break;
                }

            });

        } else {
            // Reached when appKey or secretKey is empty, before any other argument is checked.
            TTSKnbHelper.callFailEvent(this, FuseTTSKnbConstants.PARAM_LESS_ERROR, "必须参数缺失:appKey or secretKey");
        }
    }

    /**
     * A fixed set, not a range: 44100 returns false even though it lies between accepted values.
     */
    private static boolean isValidSampleRate(int sampleRate) {
        Object[] args = {new Integer(sampleRate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15677025)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 15677025);
        }
        if (sampleRate == 8000 || sampleRate == 16000 || sampleRate == 24000 || sampleRate == 32000 || sampleRate == 48000) {
            return true;
        }
        return false;
    }

    /**
     * Supplies the start signature constant to the bridge base class.
     */
    @Override
    public String getSignature() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9149811)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 9149811);
        }
        return FuseTTSKnbConstants.SIGNATURE_START;
    }
}
