package com.meituan.ai.speech.tts.knb;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import unnamed.TtsHelper;

/**
 * speechTTS.stop: stops the player set up by speechTTS.init.
 */
@Keep
public class JsTTSStopHandler extends BaseJsHandler {

    @Override
    public void exec() {
        if (!TtsHelper.isPlaying()) {
            TtsHelper.sendError(this, KnbErrorCode.NO_CALL_INIT_ERROR, "未调用初始化");
            return;
        }
        TtsHelper.stop();
        TtsHelper.sendSuccess(this, KnbEvent.MESSAGE_SUCCESS);
    }

    @Override
    public String getSignature() {
        return KnbMethod.SIGNATURE_STOP;
    }
}
