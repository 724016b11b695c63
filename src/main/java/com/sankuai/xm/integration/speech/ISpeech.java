/*
 * Speech module contract, integrable through IIntegrable, covering text playback and recognition
 * of audio at a file path. Each operation reports back through its own listener, and each has a
 * matching stop call. Setup takes a context and a map of extra parameters.
 */
package com.sankuai.xm.integration.speech;

import android.content.Context;

import com.sankuai.xm.integration.IIntegrable;

import java.util.Map;

/**
 *语音模块通用接口定义
 */
public interface ISpeech extends IIntegrable {

    /**
     * Returns an int status whose values are left to the implementation.
     */
    int onInit(Context context, Map<String, Object> extraParams);

    void startSpeaking(String message, ISpeakListener listener);

    void onDestroy();

    void stopSpeaking();

    void recognize(String path, IRecognizeListener listener);

    void stopRecognize();

    /**
     * String constants for ASR and TTS client credentials, a cat id and a uuid.
     */
    String SPEECH_ASR_CLIENT_ID = "ASRClientId";

    String SPEECH_ASR_CLIENT_SECRET = "ASRClientSecret";

    String SPEECH_TTS_CLIENT_ID = "TTSClientId";

    String SPEECH_TTS_CLIENT_SECRET = "TTSClientSecret";

    String SPEECH_CAT_ID = "catId";

    String SPEECH_UUID = "uuid";
}
